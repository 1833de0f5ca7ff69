// Stand-in for the vendor SDK com.bafenyi.zh.bafenyilib (config): a vendor server that has sent nothing.
// init keeps the app id and version code; every remote value falls back to the app's own or the caller's default.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class BFYConfig {

    // Only what is read back is kept; the rest would go to the vendor's server.
    private static String appId = "";
    private static String versionCode = "0";

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, Application application) {
        init(appName, packageName, appId, appSecret, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, String oaid, Application application) {
        BFYConfig.appId = appId;
        BFYConfig.versionCode = versionCode;
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    /** The newest version code the server reported; with no server, the app's own (no update). */
    public static String getUpdateVersion() {
        return versionCode;
    }

    /** A remote parameter; no server sends any, so always the default. */
    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    /** The ad server the vendor names; none. */
    public static String getAdServer() {
        return "";
    }

    /** The app id the vendor's statistics and pages know this app by. */
    public static String getStaticticalAppid() {
        return appId;
    }

    /** Whether the vendor marked the user's city as restricted; no server, so no. */
    public static boolean getTenseCity() {
        return false;
    }

    /** Pictures of the vendor's other apps; none without a server. */
    public static List<String> getMoreAppPics() {
        return new ArrayList<>();
    }
}
