/*
 * Looks up eight views of PublishQuestionActivity by id and stores them in that activity's fields,
 * then sets the same fields back to null in unbind. The constructors need the layout to be present
 * already. Unbind may run once per instance, because it clears the stored target first and throws
 * if it finds it already null.
 */
package com.zenreren.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;

public class PublishQuestionActivity_ViewBinding implements Unbinder {
  private PublishQuestionActivity target;

  /**
   * The window's decor view is the search root, so setContentView must have run before this call
   * or the required lookups below fail.
   */
  public PublishQuestionActivity_ViewBinding(PublishQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of another class than the one given, stops
   * construction with an exception whose message uses the quoted field name.
   */
  public PublishQuestionActivity_ViewBinding(PublishQuestionActivity target, View source) {
    this.target = target;

    target.mEtHand = Utils.findRequiredViewAsType(source, R.id.et_hand, "field 'mEtHand'", EditText.class);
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
    PublishQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references once unbind returns.
    target.mEtHand = null;
    target.mRecyclerView = null;
    target.mTvSend = null;
    target.mTvWordNum = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mIvTakePhoto = null;
    target.mIvSelectPhoto = null;
  }
}
