/*
 * Offers two whiteboard buttons, take photo and pick from album, and passes each tap to the
 * registered InputPadCallback as tag 1 or tag 2. Only the attribute constructor inflates the
 * layout and wires the listeners, and Android uses that constructor when the view is declared in
 * XML.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.listenclass.R;

/**
 * 白板输入pad
 */
public class InputPadView extends FrameLayout {
    private TextView tvTakePhoto;
    private TextView tvSelectPhoto;
    private InputPadCallback mInputPadCallback;

    public InputPadView(@NonNull Context context) {
        super(context);
    }

    public InputPadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_pad, null, false);
        // Both views are looked up before setListener runs, which needs both fields set.
        tvTakePhoto=view.findViewById(R.id.tv_take_photo);
        tvSelectPhoto=view.findViewById(R.id.tv_select_photo);
        addView(view);
        setListener();
    }

    private void setListener() {
        tvTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback field is read without a null check, so setInputPadCallback must be
                // called before either button is tapped.
                mInputPadCallback.callBack(1);
            }
        });
        tvSelectPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputPadCallback.callBack(2);
            }
        });
    }

    public InputPadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {

    }

    public void setInputPadCallback(InputPadCallback inputPadCallback) {
        this.mInputPadCallback = inputPadCallback;
    }

    public interface InputPadCallback {
        /**
         * 1是拍照 2是相册
         * @param tag
         */
        void callBack(int tag);
    }


}
