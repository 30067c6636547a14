/*
 * Connects a SubmitWorkFragmentV5 to its layout. The constructor finds nine views by id under
 * source, casts each to the stated class and stores it in the matching fragment field, and unbind
 * sets all nine fields back to null. A missing id or a view of another class makes the lookup fail
 * with an error quoting the field name, so the layout must contain every id.
 */
package com.zenreren.common.v5.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;

public class SubmitWorkFragmentV5_ViewBinding implements Unbinder {
  private SubmitWorkFragmentV5 target;

  public SubmitWorkFragmentV5_ViewBinding(SubmitWorkFragmentV5 target, View source) {
    this.target = target;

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
    SubmitWorkFragmentV5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated unbind hits the check above and
    // throws instead of clearing twice.
    this.target = null;

    // After this the fragment holds no view references, so any use of these fields must come
    // before unbind.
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
