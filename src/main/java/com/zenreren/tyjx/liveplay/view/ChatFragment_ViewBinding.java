/*
 * Looks up the nine views a ChatFragment uses inside a given root view and stores them in the
 * fragment's fields; unbind later nulls the same nine fields. The constructor needs the root
 * layout to be in place, since each lookup throws when an id is missing or the view has another
 * class. unbind may be called once only.
 */
package com.zenreren.tyjx.liveplay.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.multichatroom.view.MarqueeTextView;
import com.zenreren.tyjx.multichatroom.view.MyListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent and makes any second unbind throw.
   */
  private ChatFragment target;

  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each description string is placed in the exception message when the view is missing or its
    // class does not match.
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'mLeftBtn'", ImageView.class);
    target.mIvUpvoteoption = Utils.findRequiredViewAsType(source, R.id.iv_upvoteoption, "field 'mIvUpvoteoption'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", MarqueeTextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mRightBtn'", ImageView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", FrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", MyListView.class);
    target.mTvNoResource = Utils.findRequiredViewAsType(source, R.id.tv_no_resource, "field 'mTvNoResource'", TextView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircularProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a repeated call stops at the null check above instead
    // of clearing the fields again.
    this.target = null;

    target.mLeftBtn = null;
    target.mIvUpvoteoption = null;
    target.mTitleView = null;
    target.mRightBtn = null;
    target.mTitlebar = null;
    target.mListView = null;
    target.mTvNoResource = null;
    target.mCircleProgress = null;
    target.mTvProgress = null;
  }
}
