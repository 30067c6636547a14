/*
 * Shows a web page in a ProgressWebView and reports taps to other components through EventBus.
 * show() encodes and stores the URL; it loads immediately if the web view exists, and otherwise
 * onCreateView loads the stored filepath once it builds the view. Both load paths send the same
 * charset header. A touch listener compares the press and release positions to tell a tap from a
 * swipe, and only a tap posts MSG_IMAGE_ONCLICK. onDestroy tears the web view down and detaches it
 * from its parent.
 */
package com.zenreren.listenclass.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.TransUtil;
import com.zenreren.listenclass.view.ProgressWebView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebviewFragment extends Fragment {
    private boolean isfirstload = false;
    private boolean isclassTest = false;
    private String materialID = "";
    private String filepath;

    private ProgressWebView mWebView;
    private ConstraintLayout clroot;
    private Dialog mlabelDialog;
    private String mshowFileName;


    /**
     * Coordinates of the last ACTION_DOWN, read on ACTION_UP to measure the movement.
     */
    private float lastx = 0.0f;
    private float lasty = 0.0f;

    public static WebviewFragment newInstance() {
        Bundle args = new Bundle();
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = view.findViewById(R.id.wb_content);
        clroot = view.findViewById(R.id.cl_webviewfragment);
        mWebView.getWebViewSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下
                    lastx = event.getX();
                    lasty = event.getY();
                    KLog.i(" x " + lastx);
                } else if (event.getAction() == MotionEvent.ACTION_UP) { //放开
                    KLog.i();
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - lastx;
                    float dy = y - lasty;
                    // Movement over 20 px on either axis counts as a swipe. Example: down at
                    // (100,100) and up at (110,115) gives dx 10 and dy 15, a tap; up at (100,130)
                    // gives dy 30, a swipe.
                    boolean isHot = Math.abs(dx) > 20 || Math.abs(dy) > 20;
                    if (isHot) {
                        KLog.i("滑动");
                    } else {
                        EventBus.getDefault().post(new MessageEvent("MSG_IMAGE_ONCLICK", null));
                    }
                }
                // Returning false lets the web view still handle its own scrolling and clicks.
                return false;
            }
        });
        KLog.i(filepath);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The charset entry goes out as an extra request header, in addition to the utf-8 default
        // text encoding set above.
        extraHeaders.put("charset", "gb2312");
        mWebView.loadUrl(filepath, extraHeaders);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i();
        if (mWebView != null) {
            // Teardown order: JavaScript is turned off, history cleared and child views removed
            // before destroy, and the view is then detached from its parent.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
        }
    }


    public void show(String url) {
        KLog.i(url);
        // The encoded URL is kept so onCreateView can load it if the view does not exist yet.
        filepath = TransUtil.encodeUrl(url);
        materialID = materialID;
        if (mWebView != null) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("charset", "gb2312");
            mWebView.loadUrl(filepath, extraHeaders);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i(hidden);
        if (hidden) {
            // Hiding the fragment also closes the label dialog if it is open.
            if (mlabelDialog != null && mlabelDialog.isShowing()) {
                mlabelDialog.dismiss();
            }
        }
    }
}
