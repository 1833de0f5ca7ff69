// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (request.BFYRequest): there is no vendor server, so
// every request fails through its callback, on the main thread.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.BFYMethodListener;

public class BFYRequest {

    public static void getMoreAppPic(BFYMethodListener.IMoreAppPicCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, null));
    }
}
