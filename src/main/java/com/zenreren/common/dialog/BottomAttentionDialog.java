/*
 * Fills the bottom sheet from BottomDialog with a title and two buttons. The title text and the
 * listener come in through the two-argument constructor and are read when the view is built.
 * Either button closes the sheet first and then tells the listener which one was tapped.
 */
package com.zenreren.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.common.util.BottomDialog;
import com.zenreren.ijkvideoviewlib.R;

/**
 * Bottom sheet asking to confirm following or unfollowing a teacher; the question is the title.
 */
public class BottomAttentionDialog extends BottomDialog {

    private String mTitle;
    private OnClickItemListener mListener;

    /**
     * Kept for the framework, which rebuilds a fragment through its no-argument constructor. A
     * sheet made this way has no title text, and its buttons only close it.
     */
    public BottomAttentionDialog() {
    }

    public BottomAttentionDialog(String title, OnClickItemListener listener) {
        this.mTitle = title;
        this.mListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_bottom_attention, container, false);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(mTitle);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickConfirm();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickCancel();
            }
        });
        return view;
    }

    public interface OnClickItemListener {
        void onClickConfirm();

        void onClickCancel();
    }
}
