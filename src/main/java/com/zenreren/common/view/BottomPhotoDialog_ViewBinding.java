/*
 * Puts the two text views of a BottomPhotoDialog, found in a given source view, into its fields,
 * and clears them again on unbind.
 */
package com.zenreren.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;

public class BottomPhotoDialog_ViewBinding implements Unbinder {
  private BottomPhotoDialog target;

  public BottomPhotoDialog_ViewBinding(BottomPhotoDialog target, View source) {
    this.target = target;

    target.mTvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    target.mTvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_select_photo, "field 'mTvSelectPhoto'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomPhotoDialog target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTakePhoto = null;
    target.mTvSelectPhoto = null;
  }
}
