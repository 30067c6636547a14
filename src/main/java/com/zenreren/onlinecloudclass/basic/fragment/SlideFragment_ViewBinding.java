/*
 * Finds seven views of a SlideFragment under a root view and assigns them to the fragment's
 * fields. Clicks on two of them, the head parent frame and the logout text, go to the same
 * sildeOnClick method, which receives the clicked view and must tell the two apart by it. unbind
 * can run once: it nulls the seven fields, then removes both click listeners and drops the saved
 * view references.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.view.CircularImageView;

public class SlideFragment_ViewBinding implements Unbinder {
  private SlideFragment target;

  /**
   * Both clickable views are held by the binding so their listeners can be removed after the
   * fragment's fields have been cleared.
   */
  private View mHeadViewParentView;
  private View mLogOutView;

  public SlideFragment_ViewBinding(final SlideFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and uses this description in
    // the message.
    View view = Utils.findRequiredView(source, R.id.fl_baseframework_slidmenu_headparent, "field 'mHeadViewParent' and method 'sildeOnClick'");
    target.mHeadViewParent = Utils.castView(view, R.id.fl_baseframework_slidmenu_headparent, "field 'mHeadViewParent'", FrameLayout.class);
    mHeadViewParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sildeOnClick(p0);
      }
    });
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.civ_baseframework_slidmenu_headpicture, "field 'mHeadView'", CircularImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_baseframework_slidmenu_nickname, "field 'mNickname'", TextView.class);
    target.mClassNmae = Utils.findRequiredViewAsType(source, R.id.tv_baseframework_slidmenu_classname, "field 'mClassNmae'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_baseframework_basic_slidemenu, "field 'mListview'", ListView.class);
    // The local view variable is reused for the second clickable view. mHeadViewParentView already
    // holds the first one, so nothing is lost by reassigning it.
    view = Utils.findRequiredView(source, R.id.tv_baseframework_slidemenu_logout, "field 'mLogOut' and method 'sildeOnClick'");
    target.mLogOut = Utils.castView(view, R.id.tv_baseframework_slidemenu_logout, "field 'mLogOut'", TextView.class);
    mLogOutView = view;
    // Each clickable view gets its own listener instance. Both forward to sildeOnClick with the
    // tapped view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sildeOnClick(p0);
      }
    });
    target.mHuangGuan = Utils.findRequiredViewAsType(source, R.id.iv_baseappframework_fragment_basic_slidemeun_huangguan, "field 'mHuangGuan'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlideFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadViewParent = null;
    target.mHeadView = null;
    target.mNickname = null;
    target.mClassNmae = null;
    target.mListview = null;
    target.mLogOut = null;
    target.mHuangGuan = null;

    // The listeners are removed through the binding's saved references. These are still set at
    // this point, unlike the fragment fields nulled above.
    mHeadViewParentView.setOnClickListener(null);
    mHeadViewParentView = null;
    mLogOutView.setOnClickListener(null);
    mLogOutView = null;
  }
}
