/*
 * Binds MainActivityV522's bottom bar layout, view pager and one bottom item into its fields, with
 * no click handling, and nulls them again in unbind. The single-argument constructor uses the
 * window's decor view as the root.
 */
package com.zenreren.onlinecloudclass.v522;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.view.bottomView.BottomItem;
import com.zenreren.onlinecloudclass.view.bottomView.BottomViewLayout;

public class MainActivityV522_ViewBinding implements Unbinder {
  private MainActivityV522 target;

  public MainActivityV522_ViewBinding(MainActivityV522 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityV522_ViewBinding(MainActivityV522 target, View source) {
    this.target = target;

    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottomViewLayout, "field 'mBottomViewLayout'", BottomViewLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'mViewPager'", ViewPager.class);
    // bt_homework is searched from the whole root rather than from inside mBottomViewLayout, so it
    // is found wherever the layout places it.
    target.bt_homework = Utils.findRequiredViewAsType(source, R.id.bt_homework, "field 'bt_homework'", BottomItem.class);
  }

  @Override
  public void unbind() {
    MainActivityV522 target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomViewLayout = null;
    target.mViewPager = null;
    target.bt_homework = null;
  }
}
