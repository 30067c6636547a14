/*
 * Shows a titled web page. The URL and title arrive as intent extras; the title is decoded and
 * displayed, and the URL is loaded into a ProgressWebView below a back button that closes the
 * screen. A Handler switches an error view on or off by message code, and onDestroy drops its
 * pending messages and tears the web view down. setDesignStyle lets content draw under a
 * transparent status bar.
 */
package com.zenreren.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.view.ProgressWebView;
import com.zenreren.ijkvideoviewlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本预览
 */
public class PreviewTextActivity extends TyjxBaseActivity {

    private String mTitle;
    private String mUrl;
    private TextView tvreturn;
    private TextView tvtitle;
    private ProgressWebView progress_webview;
    private SuperTextView stv_error;
    private static final int SHOW_ERROR = 0x01;
    private static final int SHOW_SUCCESS = 0x02;
    // 声明一个Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_ERROR:
                    stv_error.setVisibility(View.VISIBLE);
                    break;
                case SHOW_SUCCESS:
                    stv_error.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_text);
        setDesignStyle(this);
        // init must run after setContentView, since it looks up its views by id in that layout.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 此处避免内存泄漏清除所有的Handler消息
        mHandler.removeCallbacksAndMessages(null);
        // Disables JavaScript, clears history and child views, destroys the web view, then
        // detaches it from its parent; the null check covers the case where init never assigned
        // the field.
        if (progress_webview != null) {
            progress_webview.getSettings().setJavaScriptEnabled(false);
            progress_webview.clearHistory();
            progress_webview.removeAllViews();
            progress_webview.destroy();
            if (progress_webview.getParent() != null) {
                ((ViewGroup) progress_webview.getParent()).removeView(progress_webview);
            }
        }
    }

    //当前最小触摸单位
    private float lastx;
    private float lasty;
    //触摸点数
    private int count;

    private void init() {
        mUrl = getIntent().getStringExtra("data");
        mTitle = getIntent().getStringExtra("title");//文件名称
        // decodeJson runs only on a non-empty title; a null title reaches setText, which shows it
        // as empty text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitle = ToolUtil.decodeJson(mTitle);
        }
        progress_webview = findViewById(R.id.progress_webview);
        tvreturn = findViewById(R.id.tv_return);
        tvtitle = findViewById(R.id.tv_title);
        stv_error = findViewById(R.id.stv_error);
        tvreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvtitle.setText(mTitle);
        // An empty listener still makes the error view clickable, so taps on it are consumed and
        // do not reach views behind it.
        stv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Pages that declare no charset are decoded as UTF-8.
        progress_webview.getWebViewSettings().setDefaultTextEncodingName("utf-8");
        progress_webview.setHorizontalScrollBarEnabled(false);
        progress_webview.setVerticalScrollBarEnabled(true);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("charset", "gb2312");
        progress_webview.loadUrl(mUrl);
    }

    public static void setDesignStyle(Activity mContext) {
        Window window = mContext.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out behind the status bar while
        // keeping insets stable; the transparent colour then lets that content show through.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
