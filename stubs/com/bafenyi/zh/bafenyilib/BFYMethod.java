// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (BFYMethod): no vendor server, so checks answer
// "nothing to report" on the main thread; score, share, update and the vendor pages start real intents.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {

    private static boolean phoneState;

    /** Asks whether the user's city is restricted: without a server it is not. */
    public static void getTenseCity(String appId, String appSecret, String channel,
                                    BFYMethodListener.ITenseCityCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onShowResult(false, BFYConfig.getTenseCity(), "", ""));
    }

    /** Asks for a newer version: without a server there is none. */
    public static void getUpdateType(boolean showDialog, boolean byUser, BFYMethodListener.IUpdateTypeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone));
    }

    public static void score(Activity activity) {
        startMarket(activity);
    }

    public static void updateApk(Context context) {
        startMarket(context);
    }

    public static void share(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, name + " market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String title;
        String url;
        switch (type) {
            case UrlTypeFeedBack:
                title = "意见反馈";
                url = "https://h5.docs-host.example/feedback/index.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            default:
                title = "更多应用";
                url = "https://h5.docs-host.example/more-app/index.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
        }
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(WebActivity.EXTRA_TITLE, title)
                .putExtra(WebActivity.EXTRA_URL, url));
    }

    /** The version label shown beside the app version: the SDK reports the app's rely version back. */
    public static String getRelyVersion(String relyVersion) {
        return relyVersion;
    }

    /** Reports the start to the vendor's statistics; with no server it is only logged. */
    public static void report(Activity activity, String msg) {
        Log.i("BFYMethod", "report " + activity.getClass().getSimpleName() + " " + msg + " phoneState=" + phoneState);
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** The more-apps entry is shown: its page opens through openUrl. */
    public static void setShowMoreApp(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private static void startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A phone without an app store has nothing to open the link.
            Log.w("BFYMethod", "no app store for " + intent.getData());
        }
    }
}
