/*
 * Wraps each screen's layout in a shared title-bar layout by inflating it into the
 * fl_authentication_content frame, and wires the back icon to finish() by default. It also manages
 * at most one ProDialog, shown only while the activity is not finishing and dismissed in
 * onDestroy. Screens that override isAddToolbar to return false keep a null toolbar, and the title
 * and back-icon helpers then do nothing.
 */
package com.zenreren.base.authentication.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.view.ProDialog;

/**
 * Base of the authentication screens. Unless isAddToolbar() says false, setContentView puts the
 * screen under the module's title bar (authentication_activity_authentication_base: back icon
 * iv_authentication_Left, title tv_authentication_Title); it also offers a loading dialog.
 */
public class BaseActivity extends BaseAuthenticationActivity {
    /** the title bar, or null when the screen has none */
    protected View toolbar;
    private ProDialog mProDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so subclasses have to
        // call super.onCreate before their own setContentView.
        super.onCreate(savedInstanceState);
        // the screens draw their own title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Whether setContentView adds the title bar.
     */
    protected boolean isAddToolbar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isAddToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflated with a null parent, so the root's own layout params are dropped;
        // setContentView(View) then sizes it to match the window.
        View base = LayoutInflater.from(this).inflate(R.layout.authentication_activity_authentication_base, null);
        toolbar = base.findViewById(R.id.toolbar);
        FrameLayout content = base.findViewById(R.id.fl_authentication_content);
        // With attachToRoot set to true, the screen's layout is added to the frame and its layout
        // params are resolved against the FrameLayout.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(base);
        // Default back action. A subclass can replace it by calling setLeftEvent after
        // setContentView, because the last listener set wins.
        setLeftEvent(v -> finish());
    }

    /**
     * Also makes the back icon visible. Does nothing before setContentView or on screens without
     * the title bar.
     */
    public void setLeftEvent(View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        View left = toolbar.findViewById(R.id.iv_authentication_Left);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(listener);
        }
    }

    public void setCenterTitle(String title) {
        if (toolbar == null) {
            return;
        }
        TextView tv = toolbar.findViewById(R.id.tv_authentication_Title);
        if (tv != null) {
            // A null title is shown as empty text.
            tv.setText(title == null ? "" : title);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * Returns early while a dialog is already showing, so repeated calls do not stack dialogs. A
     * finishing activity gets no new dialog.
     */
    public void showProcessDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            return;
        }
        if (!isFinishing()) {
            mProDialog = ProDialog.show(this);
        }
    }

    public void dismissProcessDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.cancel();
        }
        // Cleared even when the dialog was not showing, so the next showProcessDialog always
        // builds a fresh dialog.
        mProDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        dismissProcessDialog();
        super.onDestroy();
    }
}
