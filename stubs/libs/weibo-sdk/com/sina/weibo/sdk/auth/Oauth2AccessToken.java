/* Stand-in for the old (4.x) Sina Weibo SDK com.sina.weibo.sdk (not served by the registry): the
 * token a successful sign-in would hand over. */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
