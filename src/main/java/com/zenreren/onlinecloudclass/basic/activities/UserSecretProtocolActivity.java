/*
 * Shows one of three bundled HTML agreement pages in a Tencent X5 WebView, chosen by the integer
 * "data" extra, with a return view that closes the screen. onCreate inflates the layout, binds the
 * views and the click, loads the chosen page, then sets up the WebView and registers a JavaScript
 * bridge. Through the bridge, page script can open another copy of this screen with "data" set to
 * 2, the children's privacy page.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class UserSecretProtocolActivity extends FrameWorkBaseActivity {

    TextView ivAboutReturn;
    TextView tvAboutTitle;
    WebView tvProtocolContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_secret_protocol);
        RemoveToolbar();

        // The views must be bound before readContent runs, since it writes to the title and web
        // view fields.
        __bindViews();
        __bindClicks();
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the user service agreement is shown.
        int data = intent.getIntExtra("data", 0);

        readContent(data);

        WebSettings ws = tvProtocolContent.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        ws.setSupportZoom(true);//设置应该支持缩放
        ws.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        ws.setAppCacheEnabled(true);//设置启用或禁用应用程序缓存api的
        ws.setDomStorageEnabled(true);//设置是否启用了DOM存储API。
        ws.setDatabaseEnabled(true);//设置是否启用数据库存储api。
        ws.setAllowFileAccess(true);//设置是否启用文件访问标志。启用，默认为true的文件系统。请注意，这与资产或资源的访问是分开的文件
        ws.setAppCacheEnabled(true);//设置是否启用应用程序高速缓存API（HTML5规范的所有api）

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());//设置数据库路径api
        // Page script reaches this object as the global AndroidWebViewInterface, and only its
        // methods marked @JavascriptInterface can be called.
        tvProtocolContent.addJavascriptInterface(new AndroidJavaScript(), "AndroidWebViewInterface");
    }

    private void __bindClicks() {
        findViewById(R.id.tv_return).setOnClickListener(this::onClick);
    }

    private void __bindViews() {
        ivAboutReturn = this.findViewById(R.id.tv_return);
        tvAboutTitle = this.findViewById(R.id.tv_title);
        tvProtocolContent = this.findViewById(R.id.tv_protocol_content);
    }


    /**
     * Closes this screen and returns to whatever launched it, which may be an earlier copy of this
     * activity opened through the bridge.
     */
    public void onClick(View v) {
                finish();
    }

    /**
     * Any value other than 0, 1 or 2 keeps the title from the layout and loads no page.
     */
    private void readContent(int data) {
        if (data == 0){
            tvAboutTitle.setText("用户服务协议");
            tvProtocolContent.loadUrl("file:///android_asset/user_protocol.html");
        }
        else if (data == 1){
            tvAboutTitle.setText("隐私保护协议");
            tvProtocolContent.loadUrl("file:///android_asset/privacy.html");
        }
        else if (data == 2){
            tvAboutTitle.setText("儿童隐私保护协议");
            tvProtocolContent.loadUrl("file:///android_asset/privacy_children.html");
        }
    }


    public class AndroidJavaScript {
        @JavascriptInterface
        public void clickChildrenLink() {
            KLog.w("点击了clickChildrenLink");
            // Stacks a new instance on top of the current one instead of reloading this WebView,
            // so the return view steps back to the page that was showing before.
            Intent intent = new Intent(UserSecretProtocolActivity.this, UserSecretProtocolActivity.class);
            intent.putExtra("data", 2);
            startActivity(intent);
        }
    }

}
