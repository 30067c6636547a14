/*
 * Collects one line of text, either a free vote answer or a sign-in code, depending on the type
 * passed in. Confirm trims the input and rejects an empty value with a toast. In TYPE_SIGN mode
 * the text must equal the code from setSignCode, or the field is cleared with an error toast.
 * Otherwise the keyboard is hidden and the popup closes. getText returns the text last read on
 * confirm, an empty string after cancel, or null if neither button was pressed.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.util.TipUtils;
import com.socks.library.KLog;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自由投票或者输入签到码的popup
 */
public class PopupFreeVote extends BasePopupWindow {
    public static final int TYPE_VOTE = 1;
    public static final int TYPE_SIGN = 2;
    private int mType;
    private String text;
    private String signCode;
    public PopupFreeVote(Context context,int type) {
        super(context);
        this.mType=type;
        setContentView(R.layout.popup_free_vote);
        setOutSideDismiss(true);
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        EditText editText=contentView.findViewById(R.id.et_vote);
        TextView tvCancel=contentView.findViewById(R.id.tv_cancel);
        TextView tvSure=contentView.findViewById(R.id.tv_sure);
        editText.requestFocus();
        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text="";
                dismiss();
                KeyboardUtils.hideSoftInput(editText);
            }
        });
        tvSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text=editText.getText().toString().trim();
                if (text.equals("")){
                    ToastUtils.showShort("内容不能为空");
                }else {
                    if (mType==TYPE_SIGN){
                        // signCode must be set before confirm. If it was never set, equals against
                        // null is false for any non-empty text, so every code is rejected.
                        if (!text.equals(signCode)){
                            TipUtils.showToast(getContext(),TipUtils.NOTIFY,"签到码错误!");
                            editText.setText("");
                        }else {
                            KeyboardUtils.hideSoftInput(editText);
                            dismiss();
                        }
                    }else {
                        KeyboardUtils.hideSoftInput(editText);
                        dismiss();
                    }
                }
            }
        });
        // Opens the soft keyboard on the edit text when the popup is shown.
        setAutoShowKeyboard(editText,true);
        // Sign mode gives the field a numeric keyboard and its own hint; vote mode keeps the
        // layout's defaults.
        if (mType==TYPE_SIGN){
            editText.setHint("请输入签到码");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchInBackground, boolean isPressed) {
        KLog.i("touchInBackground "+touchInBackground+" isPressed "+isPressed);
        return super.onOutSideTouch(event, touchInBackground, isPressed);
    }
}
