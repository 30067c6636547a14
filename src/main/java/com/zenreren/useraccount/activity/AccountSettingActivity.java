package com.zenreren.useraccount.activity;

import android.app.Activity;

import com.zenreren.base.authentication.activities.PersonSettingH5ActivityV523;

/**
 * Entry of the account settings (调整密码) of the settings screens. The account is edited on the
 * platform's personal-settings page, which PersonSettingH5ActivityV523 shows for the base address
 * and token of the signed-in user (the same values the callers hand over here).
 */
public class AccountSettingActivity {

    /**
     * Part of the personal-settings page that changes the password.
     */
    private static final int TYPE_PASSWORD = 4;

    private AccountSettingActivity() {
    }

    public static void launch(Activity activity, String baseAddress, String token, String userID, String userName) {
        PersonSettingH5ActivityV523.enterIn(activity, TYPE_PASSWORD);
    }
}
