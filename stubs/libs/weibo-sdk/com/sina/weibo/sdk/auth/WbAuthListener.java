/* Stand-in for the old (4.x) Sina Weibo SDK com.sina.weibo.sdk (not served by the registry): the
 * outcome of a sign-in. */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
