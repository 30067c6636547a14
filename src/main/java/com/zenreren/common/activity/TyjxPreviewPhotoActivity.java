/*
 * Shows one picture full-screen, taking its path or address from the "data" extra and an optional
 * caption from "title"; enterIn builds that intent. A name ending in .gif, in any case, goes to a
 * Sketch view that decodes the animation. Other images load through Glide into a zoomable
 * PhotoView: from the network when the string starts with http, and from a local File otherwise. A
 * spinner shows while loading, and an error icon and text appear when loading fails or no path is
 * given. Tapping the picture or the return button closes the screen.
 */
package com.zenreren.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.ijkvideoviewlib.R;

import java.io.File;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

public class TyjxPreviewPhotoActivity extends TyjxBaseActivity {
    ImageView mIvLiveReturn;
    MarqueeTextView mTvTitle;
    ImageView mIvError;
    TextView mTvError;
    ProgressBar mProgress;

    private String mPicturePath;
    private PhotoView ivTakepic;
    private SketchImageView mGifView;
    private String mTitle;

    /**
     * Puts url and title under the same extra keys that onCreate reads, then starts this screen
     * from the given context.
     */
    public static void enterIn(Context context, String url, String title) {
        Intent intent = new Intent(context, TyjxPreviewPhotoActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Lets the layout draw under a transparent status bar; setStatusBarColor needs API 21 or
     * later.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preivew_take);
        __bindViews();
        setDesignStyle(this);
        mGifView = findViewById(R.id.iv_preview_gif);
        ivTakepic = findViewById(R.id.iv_preivew_take);
        mPicturePath = getIntent().getStringExtra("data");
        mTitle = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(mPicturePath)) {
            mProgress.setVisibility(View.VISIBLE);
            // The extension is the text from the last dot onward, e.g. ".GIF" for "a/b.GIF". With
            // no dot it is empty, and the picture is treated as a still image.
            int dotIndex = mPicturePath.lastIndexOf(".");
            String extension = dotIndex >= 0 ? mPicturePath.substring(dotIndex) : "";

            if (".gif".equalsIgnoreCase(extension)) {
                Sketch.with(getApplicationContext()).display(mPicturePath, mGifView).decodeGifImage().commit();
                // The spinner is hidden as soon as the request is committed, not when the GIF has
                // loaded.
                mProgress.setVisibility(View.GONE);
            } else {
                if (mPicturePath.startsWith("http")) {
                    // A SimpleTarget receives the drawable, so this code places it itself and can
                    // size it against the view.
                    Glide.with(ivTakepic).load(mPicturePath).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivTakepic.setImageDrawable(resource);
                            mProgress.setVisibility(View.GONE);


                            ViewGroup.LayoutParams params = ivTakepic.getLayoutParams();
                            int picHeight = resource.getIntrinsicHeight();
                            int picWidth = resource.getIntrinsicWidth();
                            int layoutW = ivTakepic.getWidth();
                            int layoutH = ivTakepic.getHeight();
                            // The minimum scale is lowered to 0 first. When the picture is
                            // narrower or shorter than the view, the starting zoom is the smaller
                            // of the two ratios: a 300x600 image in a 1080x1920 view gives about
                            // 0.28 against 0.31, so 0.28.
                            ivTakepic.setMinimumScale(0);
                            if (picWidth < layoutW || picHeight < layoutH) {
                                //设置初始缩放率，取宽高比例中较小者
                                float scale;
                                if ((1f * picWidth / layoutW) < (1f * picHeight / layoutH)) {
                                    scale = 1f * picWidth / layoutW;
                                } else {
                                    scale = 1f * picHeight / layoutH;
                                }
                                ivTakepic.setScale(scale);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mProgress.setVisibility(View.GONE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // A local file is shown as decoded, with no starting zoom applied.
                    Glide.with(ivTakepic).load(new File(mPicturePath)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivTakepic.setImageDrawable(resource);
                            mProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mProgress.setVisibility(View.GONE);
                            mIvError.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        } else {
            // With no path, no load starts and only the error views are made visible.
            mIvError.setVisibility(View.VISIBLE);
            mTvError.setVisibility(View.VISIBLE);
        }

        // The caption is optional and goes through ToolUtil.decodeJson only when present.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(ToolUtil.decodeJson(mTitle));
        }
        // A tap on the picture closes the screen, the same as the return button.
        ivTakepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvLiveReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void __bindViews() {
        mIvLiveReturn = (ImageView) findViewById(R.id.iv_live_return);
        mTvTitle = (MarqueeTextView) findViewById(R.id.tv_title);
        mIvError = (ImageView) findViewById(R.id.iv_error);
        mTvError = (TextView) findViewById(R.id.tv_error);
        mProgress = (ProgressBar) findViewById(R.id.progress);
    }


    /**
     * Runs after the next layout pass, using measured sizes. It returns when the picture is larger
     * than the view in either direction. Otherwise it zooms without animation to the smaller ratio
     * around the view's centre: 200x100 in a 1000x1000 view gives 0.1.
     */
    private void setScale(Drawable resource) {
        ivTakepic.post(new Runnable() {
            @Override
            public void run() {

                int picWidth = resource.getIntrinsicWidth();
                int picHeight = resource.getIntrinsicHeight();
                int layoutW = ivTakepic.getMeasuredWidth();
                int layoutH = ivTakepic.getMeasuredHeight();
                if (picWidth > layoutW || picHeight > layoutH) {
                    return;
                }
                float scale = Math.min((float) picWidth / layoutW, (float) picHeight / layoutH);
                ivTakepic.setMinimumScale(0);
                ivTakepic.setScale(scale, layoutW / 2, layoutH / 2, false);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
