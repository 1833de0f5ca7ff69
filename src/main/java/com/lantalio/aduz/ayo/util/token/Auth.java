package com.lantalio.aduz.ayo.util.token;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.nls.client.AccessToken;

import java.io.IOException;

/**
 * Fetches a speech service token with AccessToken. The token service's address (host[:port], asked over
 * http) comes from the system property nls.token.domain, the service's own host by default.
 */
public class Auth {

    public static final String DOMAIN_PROPERTY = "nls.token.domain";
    private static final String DEFAULT_DOMAIN = "nls-meta.cn-shanghai.aliyuncs.com";
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    private static final String REGION_ID = "cn-shanghai";
    private static final String VERSION = "2019-02-28";

    /**
     * Returns an object holding "token". When the request fails the object has no "token", so callers
     * test get("token") for null and ask again.
     */
    public static JSONObject getAliYunTicket() {
        JSONObject jsonObject = new JSONObject();
        AccessToken accessToken = new AccessToken(ACCESS_KEY_ID, ACCESS_KEY_SECRET,
                System.getProperty(DOMAIN_PROPERTY, DEFAULT_DOMAIN), REGION_ID, VERSION);
        try {
            accessToken.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (accessToken.getToken() != null) {
            jsonObject.put("token", accessToken.getToken());
        }
        return jsonObject;
    }
}
