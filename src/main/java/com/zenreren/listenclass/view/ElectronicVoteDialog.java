/*
 * Bottom-anchored, full-screen voting dialog that lets a user pick one of three radio options and
 * sends the pick through TcpUtil. initVote has to run first: it stores the user id, resets the
 * choice and enables the options. The radio listener then records the pick in mvoteType, and the
 * commit button sends it and locks the dialog. setVoted and setVoteStop instead show a submitted
 * or closed vote with every option disabled.
 */
package com.zenreren.listenclass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TipUtils;
import com.socks.library.KLog;

public class ElectronicVoteDialog extends Dialog {
    private Context mcontext;
    private String muserID;
    /**
     * Current choice: -1 means nothing picked; otherwise it is 0, 1 or 2, as set by
     * onCheckedChangeListener.
     */
    private int mvoteType = -1;
    private TextView tvcommit, tvcontent, tvtitle;
    private RadioGroup radioGroup;

    public ElectronicVoteDialog(Context context) {
        super(context);
    }


    /**
     * Only this constructor stores the context and runs init, so only it inflates the views that
     * every other method uses.
     */
    public ElectronicVoteDialog(Context context, int themeResId) {
        super(context, themeResId);
        mcontext = context;
        init();
    }

    protected ElectronicVoteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        // Not cancelable, so back presses and outside touches do not close it; code has to dismiss
        // it.
        setCancelable(false);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_vote, null, false);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.whiteboardDilaog);
        // -1 is MATCH_PARENT, so the window fills the screen's width and height.
        layoutParams.width = -1;

        layoutParams.height = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        tvtitle = view.findViewById(R.id.tv_dialog_vote_title);
        tvcommit = view.findViewById(R.id.tv_commit);
        tvcontent = view.findViewById(R.id.et_dialog_vote);
        radioGroup = view.findViewById(R.id.rg_dialog_vote);

        tvcommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(mvoteType);
                // Submitting with no option picked only shows a toast and leaves the dialog
                // editable.
                if (mvoteType == -1) {
                    TipUtils.showToast(getContext(), TipUtils.NOTIFY, "请做出选择!");
                    return;
                }

                tvcommit.setText("已提交");
                setRadioGroupState(radioGroup, false);
                tvcommit.setEnabled(false);
                // Sends, for example, "PS_ElectronicVote|u1|2" when user u1 picks the third
                // option; the button is already disabled, so nothing more is sent until initVote
                // enables it again.
                TcpUtil.getInstance().sendMessage(String.format("%s|%s|%d", "PS_ElectronicVote",muserID, mvoteType));

            }
        });
    }

    public void setVoteStop(String title) {
        // An empty title hides the content text and shows the generic prompt; a null title throws
        // here.
        if (title.equals("")) {
            tvcontent.setVisibility(View.GONE);
            tvtitle.setText("请对当前话题做出选择");
        } else {
            tvcontent.setVisibility(View.VISIBLE);
            tvcontent.setText(title);
            tvtitle.setText("表决内容");
        }
        setRadioGroupState(radioGroup, false);
        tvcommit.setEnabled(false);

    }

    public void setVoted(String title, String voteType) {
        tvcommit.setEnabled(false);
        tvcommit.setText("已提交");

        if (title.equals("")) {
            tvcontent.setVisibility(View.GONE);
            tvtitle.setText("请对当前话题做出选择");
        } else {
            tvcontent.setVisibility(View.VISIBLE);
            tvcontent.setText(title);
            tvtitle.setText("表决内容");
        }
        // voteType is the option index as text: "0" checks the group's first child and "2" its
        // third; non-numeric text throws NumberFormatException.
        int choice = Integer.valueOf(voteType);
        ((RadioButton) radioGroup.getChildAt(choice)).setChecked(true);
        setRadioGroupState(radioGroup, false);
    }

    public void initVote(String title, String userid) {
        muserID = userid;
        mvoteType = -1;
        tvcommit.setText("提交");
        // The listener is detached while the check is cleared and reattached at the end, so the
        // reset does not pass through onCheckedChangeListener.
        radioGroup.setOnCheckedChangeListener(null);
        clearRaddioCheck();
        setRadioGroupState(radioGroup, true);
        tvcommit.setEnabled(true);

        if (title.equals("")) {
            tvcontent.setVisibility(View.GONE);
            tvtitle.setText("请对当前话题做出选择");
        } else {
            tvcontent.setVisibility(View.VISIBLE);
            tvcontent.setText(title);
            tvtitle.setText("表决内容");
        }
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    private void clearRaddioCheck() {
        radioGroup.clearCheck();
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            KLog.i(checkedId);
            // Any other id, including the -1 that clearCheck reports, leaves mvoteType unchanged.
            if (checkedId == R.id.rb_accept) {
                mvoteType = 0;
            } else if (checkedId == R.id.rb_oppose) {
                mvoteType = 1;
            } else if (checkedId == R.id.rb_waiver) {
                mvoteType = 2;
            }
            KLog.i(mvoteType);

        }
    };

    /**
     * Enables or disables each direct child; the group's own enabled state is left as it is.
     */
    private void setRadioGroupState(RadioGroup radioGroup, boolean b) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(b);
        }
    }
}
