/*
 * Builds a URL from the base address plus a fixed path, adds type and token as query parameters,
 * and loads it in a WebView with JavaScript and DOM storage turned on. The back icon only finishes
 * the screen.
 */
package com.zenreren.base.authentication.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;

/**
 * 个人设置 H5 页 (Java environment): shows the platform's personal-settings web page of the base address
 * (UserMgr/PersonalMgr/PersonalSetting.html) for the given part (e.g. 4 修改密码), signed in with the
 * current token.
 */
public class PersonSettingH5ActivityV523 extends BaseAuthenticationActivity {
    private static final String EXTRA_TYPE = "type";

    /**
     * The caller picks the page part by type; it is passed as an int extra.
     */
    public static void enterIn(Activity activity, int type) {
        Intent intent = new Intent(activity, PersonSettingH5ActivityV523.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authentication_activity_person_setting_h5);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Without the extra, type is 0.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // The saved base address ends with "/", so the path is appended directly.
        // appendQueryParameter encodes the values, and an empty token gives "lg_tk=".
        String url = Uri.parse(new AddressOperater(this).getBaseAddress() + "UserMgr/PersonalMgr/PersonalSetting.html")
                .buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("lg_tk", CurrentUser.Token)
                .build().toString();
        webView.loadUrl(url);
    }
}
