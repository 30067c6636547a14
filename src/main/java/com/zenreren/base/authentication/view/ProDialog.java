/*
 * Subclass of the shared loading dialog that adds a static show, which creates, displays and
 * returns a dialog so the caller can dismiss it later.
 */
package com.zenreren.base.authentication.view;

import android.content.Context;

/**
 * 加载中对话框: the same dialog as com.zenreren.onlinecloudclass.view.ProDialog.
 */
public class ProDialog extends com.zenreren.onlinecloudclass.view.ProDialog {

    public ProDialog(Context context) {
        super(context);
    }

    public static ProDialog show(Context context) {
        ProDialog dialog = new ProDialog(context);
        dialog.show();
        return dialog;
    }
}
