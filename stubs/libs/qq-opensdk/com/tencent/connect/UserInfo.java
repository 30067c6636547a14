/* Stand-in for the QQ open SDK com.tencent.connect (not served by the registry). QQ sign-in is not
 * rebuilt, so no user profile can be fetched: getUserInfo reports a cancel. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
