/*
 * Builds three centered dialogs over a given Activity from inflated layouts and sends their button
 * taps to a two-method DialogCallback. The exit dialog shows one message with confirm and cancel
 * buttons, closes on an outside tap, and is returned to the caller. The two group-result overloads
 * share one layout and the same sizing rules. They differ only in which bean type supplies the
 * group name, member list and leader name. They cannot be cancelled by back or outside taps, and
 * each of their buttons dismisses the dialog before calling the callback.
 */
package com.zenreren.listenclass.v3.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.v3.bean.GroupInfoBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBeanV2;
import com.zenreren.listenclass.v3.view.GroupItemView;
import com.socks.library.KLog;

public class DialogUtil {

    /**
     * Shows the dialog at once and returns it so the caller can close it too. Because an outside
     * tap cancels it, the dialog can close without either callSure or callCancel running.
     */
    public static Dialog showExitDialog(Activity activity, final String title, final DialogCallback callback) {
        KLog.i(title);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_disconnect_screenbroadcast, null, false);
        final Dialog dialog = new Dialog(activity, R.style.dialog_class);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Both dimensions wrap the content and the window is centered; setAttributes applies the
        // edited params to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The views can be looked up after show() because the layout was already inflated and set
        // as content above.
        TextView tvtip = (TextView) view.findViewById(R.id.tv_dialog_disconnect_tips);
        tvtip.setText(title);
        //确定按钮具体操作
        view.findViewById(R.id.tv_disconnect_pc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(title);
                // The dialog is dismissed before callSure runs, so the callback always finds it
                // closed.
                dialog.dismiss();
                callback.callSure();
            }
        });
        //取消按钮具体操作
        view.findViewById(R.id.tv_disconnect_pc_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i(title);
                dialog.dismiss();
                callback.callCancel();
            }
        });
        return dialog;
    }

    /***
     * 教室分组结果弹框
     * @param activity
     * @param groupInfoBean
     * @param callback
     */
    public static void showGroupByClassResultDialog(Activity activity, GroupInfoBean groupInfoBean, final DialogCallback callback) {
        // Inflates the same layout as the GroupInfoBeanV2 overload; member tiles are added into
        // its FlexboxLayout below.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_teach_group_info, null, false);
        final Dialog inputdialog = new Dialog(activity, R.style.dialog_class);
        inputdialog.setContentView(view);

        Window window = inputdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // With both outside-tap and back cancellation off, the exit and regroup buttons are the
        // only ways to close it, so exactly one callback method runs for each dialog shown.
        inputdialog.setCanceledOnTouchOutside(false);
        inputdialog.setCancelable(false);

        inputdialog.show();

        // Each member tile gets a fixed 70dp width and a wrap-content height.
        int mWidth = SizeUtils.dp2px(70f);

        final FlexboxLayout flexboxLayout = (FlexboxLayout) view.findViewById(R.id.fbl_group_result);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView_group);
        // One LayoutParams instance is shared by every tile added in the loop, so the margins
        // chosen in the branch below apply to all tiles alike.
        final FlexboxLayout.LayoutParams lp1 = new FlexboxLayout.LayoutParams(mWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp1.bottomMargin = SizeUtils.dp2px(10f);
        // With one member the tile is centered with no right margin. Otherwise tiles start at the
        // left with a 10dp right gap; an empty list also takes this path and adds no tiles. From
        // 16 members on, the scroll area is set to 330dp high so the list scrolls: 15 members keep
        // the layout's own height, and 16 switch to 330dp.
        if (groupInfoBean.getmGroupDetailBeans().size() == 1) {
            flexboxLayout.setJustifyContent(JustifyContent.CENTER);
            lp1.rightMargin = SizeUtils.dp2px(0);
        } else {
            if (groupInfoBean.getmGroupDetailBeans().size() >= 16) {
                ViewGroup.LayoutParams flp = scrollView.getLayoutParams();
                flp.height = SizeUtils.dp2px(330f);
            }
            flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
            lp1.rightMargin = SizeUtils.dp2px(10f);
        }
        SuperButton tv_group_result_exit = (SuperButton) view.findViewById(R.id.tv_group_result_exit);
        TextView tv_pick_tip = (TextView) view.findViewById(R.id.tv_pick_tip);
        // The group name is shown as the dialog's heading text.
        tv_pick_tip.setText(groupInfoBean.getGroupName());
        SuperButton btn_restart_pick = (SuperButton) view.findViewById(R.id.btn_restart_pick);
        for (int i = 0; i < groupInfoBean.getmGroupDetailBeans().size(); i++) {
            GroupItemView groupItemView = new GroupItemView(activity);
            // A member is marked as leader when its user name equals the group's leader name.
            // Matching is by name, so two members sharing the leader's name would both be marked.
            groupItemView.setInfo(groupInfoBean.getmGroupDetailBeans().get(i).getUserHead(), groupInfoBean.getmGroupDetailBeans().get(i).getUserName(), groupInfoBean.getmGroupDetailBeans().get(i).getUserName().equals(groupInfoBean.getGroupLeader()));
            groupItemView.setLayoutParams(lp1);
            flexboxLayout.addView(groupItemView);
        }
        tv_group_result_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出按钮
                inputdialog.dismiss();
                // Exit maps to callCancel.
                callback.callCancel();
            }
        });

        btn_restart_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regroup maps to callSure, after the dialog is dismissed.
                inputdialog.dismiss();
                //重新分组

                callback.callSure();
            }
        });
    }

    public static void DismissDialog() {
        KLog.i();
    }

    /**
     * Same dialog as the GroupInfoBean overload, with the same rules: 70dp tiles, a centered
     * single member, and a 330dp scroll height from 16 members. It reads members from
     * getGroupMembers, names from getName and the leader from getGroupLeaderName.
     */
    public static void showGroupByClassResultDialog(Activity activity, GroupInfoBeanV2 mGroupInfo, DialogCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_teach_group_info, null, false);
        final Dialog inputdialog = new Dialog(activity, R.style.dialog_class);
        inputdialog.setContentView(view);

        Window window = inputdialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        inputdialog.setCanceledOnTouchOutside(false);
        inputdialog.setCancelable(false);

        inputdialog.show();

        int mWidth = SizeUtils.dp2px(70f);

        final FlexboxLayout flexboxLayout = (FlexboxLayout) view.findViewById(R.id.fbl_group_result);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView_group);
        final FlexboxLayout.LayoutParams lp1 = new FlexboxLayout.LayoutParams(mWidth, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp1.bottomMargin = SizeUtils.dp2px(10f);
        if (mGroupInfo.getGroupMembers().size() == 1) {
            flexboxLayout.setJustifyContent(JustifyContent.CENTER);
            lp1.rightMargin = SizeUtils.dp2px(0);
        } else {
            if (mGroupInfo.getGroupMembers().size() >= 16) {
                ViewGroup.LayoutParams flp = scrollView.getLayoutParams();
                flp.height = SizeUtils.dp2px(330f);
            }
            flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
            lp1.rightMargin = SizeUtils.dp2px(10f);
        }
        SuperButton tv_group_result_exit = (SuperButton) view.findViewById(R.id.tv_group_result_exit);
        TextView tv_pick_tip = (TextView) view.findViewById(R.id.tv_pick_tip);
        tv_pick_tip.setText(mGroupInfo.getGroupName());
        SuperButton btn_restart_pick = (SuperButton) view.findViewById(R.id.btn_restart_pick);
        for (int i = 0; i < mGroupInfo.getGroupMembers().size(); i++) {
            GroupItemView groupItemView = new GroupItemView(activity);
            // Leader marking is again by name equality, so a duplicate of the leader's name is
            // marked too.
            groupItemView.setInfo(mGroupInfo.getGroupMembers().get(i).getUserHead(), mGroupInfo.getGroupMembers().get(i).getName(), mGroupInfo.getGroupMembers().get(i).getName().equals(mGroupInfo.getGroupLeaderName()));
            groupItemView.setLayoutParams(lp1);
            flexboxLayout.addView(groupItemView);
        }
        tv_group_result_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出按钮
                inputdialog.dismiss();
                callback.callCancel();
            }
        });

        btn_restart_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputdialog.dismiss();
                //重新分组

                callback.callSure();
            }
        });
    }

    /**
     * Two outcomes: callSure for the confirm or regroup button, callCancel for the cancel or exit
     * button.
     */
    public interface DialogCallback {
        void callSure();

        void callCancel();
    }
}
