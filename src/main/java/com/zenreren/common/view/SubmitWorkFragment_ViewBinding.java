/*
 * Fills nine view fields of a SubmitWorkFragment from its inflated root view and nulls them again
 * on unbind. The set matches the publish screen's bindings, except that a tv_work_content TextView
 * takes the place of the et_task_title input.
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

public class SubmitWorkFragment_ViewBinding implements Unbinder {
  private SubmitWorkFragment target;

  public SubmitWorkFragment_ViewBinding(SubmitWorkFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException whose message carries the quoted field name, so the binding never
    // leaves a field null.
    target.mEtHand = Utils.findRequiredViewAsType(source, R.id.et_hand, "field 'mEtHand'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'mTvWorkContent'", TextView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mIvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'mIvSelectPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.mEtHand = null;
    target.mRecyclerView = null;
    target.mTvSend = null;
    target.mTvWordNum = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvWorkContent = null;
    target.mIvTakePhoto = null;
    target.mIvSelectPhoto = null;
  }
}
