/*
 * Opens a web page given by the "url" intent extra, which entryIn sets, in an AgentWeb view with
 * the default progress indicator that fills linear_layout. An empty or missing URL shows a toast
 * and closes the activity. The return button finishes it, and onPause, onResume and onDestroy pass
 * the lifecycle on to the underlying WebView.
 */
package com.zenreren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.ijkvideoviewlib.R;

public class TyjxPreviewWebView extends TyjxBaseActivity {

    //播放链接
    private String mUrl;
    private AgentWeb mAgentWeb;
    private LinearLayout linear_layout;
    private ImageView iv_live_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyjx_preview_webview);
        iv_live_return = (ImageView) findViewById(R.id.iv_live_return);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);

        iv_live_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUrl = getIntent().getStringExtra("url");

        // finish only schedules closing; onCreate goes on and still builds mAgentWeb, which the
        // lifecycle methods below call.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showShort("无效链接");
            finish();
        }

        // MATCH_PARENT for width and height, so the web view fills linear_layout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linear_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(mUrl);

    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause and resumed before its onResume.
        mAgentWeb.getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebView().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        mAgentWeb.getWebView().destroy();
        super.onDestroy();
    }

    public static void entryIn(Context mContext, String url) {
        Intent intent = new Intent(mContext, TyjxPreviewWebView.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
