/*
 * Shows one of three bundled HTML agreements in a WebView, picked by the int "data" extra: 0 is
 * the user service agreement, 1 the privacy agreement, and 2 the children's privacy agreement.
 * onCreate binds the views, loads the chosen page, tunes the WebView settings and registers a
 * JavaScript bridge. When page script calls the bridge's clickChildrenLink, a new instance of this
 * same activity opens with type 2.
 */
package com.zenreren.base.authentication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.zenreren.base.authentication.R;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class UserSecretProtocolActivity extends BaseActivity {
    /**
     * 返回
     */
    TextView ivAboutReturn;
    /**
     * 标题
     */
    TextView tvAboutTitle;
    /**
     * 内容
     */
    WebView tvProtocolContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_secret_protocol);
        // Views must be bound before readContent, which writes to tvAboutTitle and
        // tvProtocolContent.
        __bindViews();
        __bindClicks();
        // A missing extra falls back to 0, so the user service agreement is shown.
        int type = getIntent().getIntExtra("data", 0);

        readContent(type);

        WebSettings webSettings = tvProtocolContent.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置是否隐藏原web自身的缩放工具,连同缩放手势
        webSettings.setBuiltInZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //设置是否能够访问文件(包括assess和res目录)
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置默认数据缓存路径
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // Page script reaches the AndroidJavaScript instance under this global name.
        tvProtocolContent.addJavascriptInterface(new AndroidJavaScript(), "AndroidWebViewInterface");
    }

    private void __bindClicks() {
        // The return view's only action is to close this screen through onClick.
        findViewById(R.id.tv_return).setOnClickListener(this::onClick);
    }

    private void __bindViews() {
        ivAboutReturn = (TextView) findViewById(R.id.tv_return);
        tvAboutTitle = (TextView) findViewById(R.id.tv_title);
        tvProtocolContent = (WebView) findViewById(R.id.tv_protocol_content);
    }

    public void onClick(View v) {
        finish();
    }

    /**
     * Any type other than 0, 1 or 2 leaves the layout's default title and loads no page.
     */
    private void readContent(int type) {
        if (type == 0) {
            tvAboutTitle.setText("用户服务协议");
            tvProtocolContent.loadUrl("file:///android_asset/user_protocol.html");
        } else if (type == 1) {
            tvAboutTitle.setText("隐私保护协议");
            tvProtocolContent.loadUrl("file:///android_asset/privacy.html");
        } else if (type == 2) {
            tvAboutTitle.setText("儿童隐私保护协议");
            tvProtocolContent.loadUrl("file:///android_asset/privacy_children.html");
        }
    }

    @Override
    protected boolean isAddToolbar() {
        // Returns false because the layout carries its own tv_title and tv_return views.
        return false;
    }

    public class AndroidJavaScript {
        /**
         * Starts a new instance on top of this one, so going back returns to the agreement that
         * held the link.
         */
        @JavascriptInterface
        public void clickChildrenLink() {
            KLog.w("点击了clickChildrenLink");
            Intent intent = new Intent(UserSecretProtocolActivity.this, UserSecretProtocolActivity.class);
            intent.putExtra("data", 2);
            startActivity(intent);
        }
    }
}
