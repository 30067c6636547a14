/* Stand-in for the old (4.x) Sina Weibo SDK com.sina.weibo.sdk (not served by the registry). Weibo
 * sign-in is a sign-in SDK and is not rebuilt: authorize always reports a failure at once, so no
 * sign-in is ever left waiting for authorizeCallBack. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final String ERROR_CODE_UNAVAILABLE = "sso_unavailable";

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage(ERROR_CODE_UNAVAILABLE, "Weibo sign-in is not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // nothing is pending: authorize has already reported its outcome
    }
}
