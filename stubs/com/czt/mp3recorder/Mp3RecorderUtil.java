// Stand-in for the microphone library com.czt.mp3recorder: init keeps the application context; the device
// stand-in Mp3Recorder needs nothing more.
package com.czt.mp3recorder;

import android.content.Context;

public class Mp3RecorderUtil {

    static Context appContext;
    static boolean debug;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        debug = isDebug;
    }
}
