/*
 * Gives subclasses a dialog window that has no title, spans the full width, is as tall as its
 * content and sits at the bottom. onCreateView drops the title bar before the subclass builds its
 * content. onStart adjusts the window each time the fragment starts.
 */
package com.zenreren.common.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that sits at the bottom of the screen across its full width. Subclasses give
 * their content in createView.
 */
public abstract class BottomDialog extends DialogFragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature is removed here, before any content reaches the window, because a
            // window feature cannot be requested after that. getDialog is null when the fragment
            // is not shown as a dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // The transparent background replaces the theme's dialog frame, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
