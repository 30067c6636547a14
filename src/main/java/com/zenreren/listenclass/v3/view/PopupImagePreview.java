/*
 * Shows a question image at full size with pinch zoom in a popup. The path from the constructor is
 * loaded into a SketchImageView once the content view is created. A tap on the image, on the
 * background view or outside the popup closes it, and outside touches are logged before the
 * library handles them.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.listenclass.R;
import com.socks.library.KLog;

import me.panpf.sketch.SketchImageView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 课堂小测图片 点击查看大图
 */
public class PopupImagePreview extends BasePopupWindow {
    private String imagePath;
    public PopupImagePreview(Context context,String imagePath) {
        super(context);
        this.imagePath=imagePath;
        setContentView(R.layout.popup_image_preview);
        setOutSideDismiss(true);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        SketchImageView imageView=contentView.findViewById(R.id.iv_question_image_preview);
        View view=contentView.findViewById(R.id.view_bg_touch);
        imageView.setZoomEnabled(true);
        imageView.displayImage(imagePath);
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInBackground, boolean isPressed) {
        KLog.i("touchInBackground "+touchInBackground+" isPressed "+isPressed);
        // Returns the library's own decision, so the logging does not change how outside touches
        // dismiss the popup.
        return super.onOutSideTouch(event, touchInBackground, isPressed);
    }
}
