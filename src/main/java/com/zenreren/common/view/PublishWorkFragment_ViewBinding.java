/*
 * Looks up nine child views of a PublishWorkFragment inside a given root view and stores them in
 * the fragment's fields, and unbind later nulls the same fields. The constructor must run after
 * the fragment's layout has been inflated into source, because every lookup is required.
 */
package com.zenreren.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;

public class PublishWorkFragment_ViewBinding implements Unbinder {
  private PublishWorkFragment target;

  public PublishWorkFragment_ViewBinding(PublishWorkFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class, so a layout change shows up here
    // rather than as a later null.
    target.mEtHand = Utils.findRequiredViewAsType(source, R.id.et_hand, "field 'mEtHand'", EditText.class);
    target.mEttitle = Utils.findRequiredViewAsType(source, R.id.et_task_title, "field 'mEttitle'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mIvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'mIvSelectPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the null check above.
    this.target = null;

    target.mEtHand = null;
    target.mEttitle = null;
    target.mRecyclerView = null;
    target.mTvSend = null;
    target.mTvWordNum = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mIvTakePhoto = null;
    target.mIvSelectPhoto = null;
  }
}
