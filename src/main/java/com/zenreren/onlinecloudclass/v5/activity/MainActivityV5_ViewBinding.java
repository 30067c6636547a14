/*
 * Binds the bottom bar layout and view pager of MainActivityV5 into its fields and clears them in
 * unbind, with no click handling. The one-argument constructor searches the window's decor view,
 * so setContentView must already have run for the ids to be found. The two-argument form accepts
 * any root.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;

public class MainActivityV5_ViewBinding implements Unbinder {
  private MainActivityV5 target;

  public MainActivityV5_ViewBinding(MainActivityV5 target) {
    // The decor view is the top of the window's view tree, so the lookups cover everything the
    // activity has inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityV5_ViewBinding(MainActivityV5 target, View source) {
    this.target = target;

    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottomViewLayout, "field 'mBottomViewLayout'", BottomViewLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivityV5 target = this.target;
    // Guards against a second unbind after target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomViewLayout = null;
    target.mViewPager = null;
  }
}
