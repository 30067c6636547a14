/*
 * Shows a centered popup with one message and an OK button that closes it. The message is stored
 * in the constructor and written into the text view when the library calls onViewCreated. Outside
 * taps and the back key are turned off, so OK is the user's only way to close it. Both show and
 * dismiss use a scale animation from the center.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zenreren.listenclass.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * 断开服务提示popup
 */
public class DisconnectPopupTip extends BasePopupWindow {
    private String mTipMessage;

    public DisconnectPopupTip(Context context,String tipMessage) {
        super(context);
        // Assigned before setContentView, and onViewCreated reads it to fill the tip text.
        this.mTipMessage=tipMessage;
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setContentView(R.layout.dialog_disconnect_tip);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        TextView tvTip=contentView.findViewById(R.id.tv_sign_sure_tips);
        TextView tvOk=contentView.findViewById(R.id.tv_sign_sure_ok);
        tvTip.setText(mTipMessage);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();
    }
}
