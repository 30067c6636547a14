/*
 * Binds the view pager and bottom bar of MainActivity2, either from an explicit root or from the
 * activity's window.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  public MainActivity2_ViewBinding(MainActivity2 target) {
    // Using the decor view means this constructor must run after the content view is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'mViewPager'", ViewPager.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottomViewLayout, "field 'mBottomViewLayout'", BottomViewLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both references are dropped here, and a repeated unbind throws before reaching this point.
    target.mViewPager = null;
    target.mBottomViewLayout = null;
  }
}
