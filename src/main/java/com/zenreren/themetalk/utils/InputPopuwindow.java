/*
 * Shows a bottom popup for writing a comment: a text field with a live length counter, an emoji
 * panel that takes turns with the soft keyboard, and an optional picture thumbnail. The image,
 * voice and send buttons close the popup and report through PopuKeyboardCallback. Every way of
 * closing runs the dismiss listener, which hides the keyboard and calls popuDismiss.
 */
package com.zenreren.themetalk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.common.PopuKeyboardCallback;
import com.zenreren.themetalk.helper.InputMethodUtils;
import com.zenreren.themetalk.view.EmotionView;

/**
 * Bottom input board of the comment panels: a text field, the emoji panel, the picture and voice
 * buttons and send; a picture chosen for the comment shows as a thumbnail that can be removed.
 * The buttons are handed back through PopuKeyboardCallback.
 */
public class InputPopuwindow {

    private final Activity mActivity;
    private final PopuKeyboardCallback mCallback;
    private PopupWindow mPopupWindow;
    private EditText mEditText;
    private EmotionView mEmotionView;
    private ImageView mEmotionBtn;
    private ImageView mImageView;
    private View mImageClose;
    private TextView mTextCount;

    public InputPopuwindow(Context context, Activity activity, PopuKeyboardCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.popu_input_board, null, false);
        // Created focusable (last argument true), so the popup's EditText can take focus and
        // keyboard input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set, touching outside the popup can dismiss it; transparent
        // keeps the look of the layout.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Resize mode plus INPUT_METHOD_NEEDED lets the board sit above the soft keyboard instead
        // of being covered by it.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        mEditText = view.findViewById(R.id.bar_edit_text);
        mEmotionView = view.findViewById(R.id.emotionview);
        mEmotionBtn = view.findViewById(R.id.bar_emotion_btn);
        mImageView = view.findViewById(R.id.iv_upload);
        mImageClose = view.findViewById(R.id.iv_comment_image_close);
        mTextCount = view.findViewById(R.id.tv_text_count);
        // Links the emoji panel to this field so chosen emoji are written into it.
        mEmotionView.setEdittext(mEditText);

        mEmotionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the two modes: a visible emoji panel means emoji mode, so a tap switches
                // back to the keyboard.
                if (mEmotionView.getVisibility() == View.VISIBLE) {
                    showKeyboard();
                } else {
                    showEmotion();
                }
            }
        });
        view.findViewById(R.id.bar_image_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs onDismiss, so popuDismiss reaches the callback before
                // imageClick (voiceClick below works the same way).
                dismiss();
                mCallback.imageClick();
            }
        });
        view.findViewById(R.id.iv_switch_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.voiceClick();
            }
        });
        view.findViewById(R.id.bar_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed on even when empty; the field is cleared before
                // dismissing, so the next show starts blank.
                String text = mEditText.getText().toString().trim();
                mCallback.sendClick(text);
                mEditText.setText("");
                dismiss();
            }
        });
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the thumbnail locally before telling the callback to drop its picture.
                hideImage();
                mCallback.deleteImage();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character left after the edit, spaces included.
                mTextCount.setText(String.valueOf(s.length()));
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodUtils.hideKeyboard(mEditText);
                mCallback.popuDismiss();
            }
        });
    }

    /**
     * Opens the board at the bottom of the screen, with the keyboard (showKeyboard) or the emoji
     * panel.
     */
    public void show(View parent, boolean showKeyboard) {
        // Nothing opens for a missing or finishing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // When the popup is already open, a call only switches between keyboard and emoji mode.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        if (showKeyboard) {
            showKeyboard();
        } else {
            showEmotion();
        }
    }

    private void showKeyboard() {
        mEmotionView.setVisibility(View.GONE);
        mEmotionBtn.setImageResource(R.drawable.topic_e_normal);
        // The keyboard request waits 100 ms in the field's message queue, so it runs after this
        // call has hidden the panel and shown the window.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showKeyboard(mEditText);
            }
        }, 100);
    }

    private void showEmotion() {
        InputMethodUtils.hideKeyboard(mEditText);
        mEmotionView.setVisibility(View.VISIBLE);
        mEmotionBtn.setImageResource(R.drawable.topic_t_normal);
    }

    /**
     * Shows the picture that will go with the comment.
     */
    public void showAddImage(String localFile) {
        mImageView.setVisibility(View.VISIBLE);
        mImageClose.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + localFile, mImageView);
    }

    public void hideImage() {
        // The drawable is cleared, so a picture that was removed does not come back the next time
        // the thumbnail is shown.
        mImageView.setImageDrawable(null);
        mImageView.setVisibility(View.GONE);
        mImageClose.setVisibility(View.GONE);
    }

    private void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Leaves mPopupWindow null, so this must be the last call on the object.
     */
    public void destory() {
        dismiss();
        mPopupWindow = null;
    }
}
