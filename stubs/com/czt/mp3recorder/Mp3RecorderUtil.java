// Stand-in for the microphone library com.czt.mp3recorder: init has nothing to set up; the device stand-in
// Mp3Recorder needs no context.
package com.czt.mp3recorder;

import android.content.Context;

public class Mp3RecorderUtil {

    public static void init(Context context, boolean isDebug) {
    }
}
