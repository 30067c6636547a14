/*
 * Bottom sheet built from popu_takephoto_select. Each of its two option rows dismisses the dialog
 * and then reports the choice to an optional listener.
 */
package com.zenreren.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.common.util.BottomDialog;
import com.zenreren.ijkvideoviewlib.R;

/**
 * Bottom sheet offering "take a photo" or "pick from the album"; either choice closes it.
 */
public class BottomPhotoDialog extends BottomDialog {

    TextView mTvTakePhoto;
    TextView mTvSelectPhoto;
    private OnClickItemListener mListener;

    public BottomPhotoDialog() {
    }

    public BottomPhotoDialog(OnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.popu_takephoto_select, container, false);
        mTvTakePhoto = view.findViewById(R.id.tv_popu_takephoto);
        mTvSelectPhoto = view.findViewById(R.id.tv_pupu_imageselect);
        View cancel = view.findViewById(R.id.tv_popu_cancel);
        mTvTakePhoto.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the callback runs with the sheet already
            // closing. With the no-arg constructor there is no listener, and taps only close the
            // sheet.
            dismiss();
            if (mListener != null) {
                mListener.onClickTakePhoto();
            }
        });
        mTvSelectPhoto.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickSelectPhoto();
            }
        });
        // The layout may lack a cancel row, so a missing one is tolerated.
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
        return view;
    }

    public interface OnClickItemListener {
        void onClickTakePhoto();

        void onClickSelectPhoto();
    }
}
