/*
 * Finds the player screen's views under a root view and stores them into the activity's fields,
 * then releases them again on request. The constructor looks up each resource id, checks its type
 * and assigns it to the matching field. Six of the views also get a click listener that forwards
 * to the activity's single onViewClicked handler. Those six views are kept in this object so that
 * unbind can detach their listeners after the activity's own fields have been set to null. The
 * constructor must run before the activity touches any bound field, and unbind may run only once.
 */
package com.zenreren.wlzd.bodplay.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.view.VideoStateView;

public class WlzdCampusActivityBodPlay2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views; unbind sets it to null and uses that null to
   * detect a second call.
   */
  private WlzdCampusActivityBodPlay2Activity target;

  /**
   * Private copies of the six clickable views, kept because unbind nulls the activity's fields
   * before it removes the listeners, so it cannot reach the views through them.
   */
  private View ivPlaystateView;
  private View ivFullscreenView;
  private View tvSwitchClarityView;
  private View ivReturnView;
  private View tvScreenSwitchView;
  private View ivMobilePlayView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the first required lookup throws.
   */
  public WlzdCampusActivityBodPlay2Activity_ViewBinding(
      WlzdCampusActivityBodPlay2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong class throws an exception whose
   * message contains the quoted field description. Because of this, a layout change that drops or
   * retypes one of these ids fails at bind time rather than later at first use.
   */
  public WlzdCampusActivityBodPlay2Activity_ViewBinding(
      final WlzdCampusActivityBodPlay2Activity target, View source) {
    this.target = target;

    // Lookup and cast happen in one call; the class argument is the type the field expects.
    target.ivVideotouch = Utils.findRequiredViewAsType(source, R.id.iv_videotouch, "field 'ivVideotouch'", ConstraintLayout.class);
    // Scratch reference reused by every clickable binding below; each use copies it into its own
    // private field before the next assignment overwrites it.
    View view;
    // Clickable views are found raw first and then cast in a second step, so the raw reference is
    // left in view for the listener and for unbind.
    target.ivPlaystate = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_playstate, "field 'ivPlaystate' and method 'onViewClicked'")), R.id.iv_playstate, "field 'ivPlaystate'", ImageView.class);
    ivPlaystateView = view;
    // The debouncing listener drops a click that lands too soon after the previous one. Every
    // clickable view calls the same onViewClicked, so the activity must tell them apart by the id
    // of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        // The anonymous listener holds the final target, which keeps the activity reachable until
        // unbind clears the listener.
        target.onViewClicked(p);
      }});
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    target.ivFullscreen = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'")), R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    ivFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        target.onViewClicked(p);
      }});
    target.clVideocontroll = Utils.findRequiredViewAsType(source, R.id.cl_videocontroll, "field 'clVideocontroll'", ConstraintLayout.class);
    target.tvPlayTeachername = Utils.findRequiredViewAsType(source, R.id.tv_play_teachername, "field 'tvPlayTeachername'", TextView.class);
    target.tvPlayClassname = Utils.findRequiredViewAsType(source, R.id.tv_play_classname, "field 'tvPlayClassname'", TextView.class);
    target.tvsubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvsubject'", TextView.class);
    target.tvswitchclarity = Utils.castView((view = Utils.findRequiredView(source, R.id.tv_switch_clarity, "field 'tvswitchclarity' and method 'onViewClicked'")), R.id.tv_switch_clarity, "field 'tvswitchclarity'", TextView.class);
    tvSwitchClarityView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        target.onViewClicked(p);
      }});
    target.clBodplayRoot = Utils.findRequiredViewAsType(source, R.id.cl_bodplay_root, "field 'clBodplayRoot'", ConstraintLayout.class);
    target.tvcoursename = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvcoursename'", TextView.class);
    target.ivretun = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_wlzd_bod_return, "field 'ivretun' and method 'onViewClicked'")), R.id.iv_wlzd_bod_return, "field 'ivretun'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        target.onViewClicked(p);
      }});
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_bod_head, "field 'ivUserHead'", SimpleDraweeView.class);
    // Bound with no cast, so the field only needs to be a plain View.
    target.viewscreentouch = Utils.findRequiredView(source, R.id.view_videoscrentouch, "field 'viewscreentouch'");
    target.videoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'videoStateView'", VideoStateView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_course_time'", TextView.class);
    target.tvscreenswitch = Utils.castView((view = Utils.findRequiredView(source, R.id.tv_screen_switch, "field 'tvscreenswitch' and method 'onViewClicked'")), R.id.tv_screen_switch, "field 'tvscreenswitch'", TextView.class);
    tvScreenSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        target.onViewClicked(p);
      }});
    target.ivMobilePlay = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_mobile_play, "field 'ivMobilePlay' and method 'onViewClicked'")), R.id.iv_mobile_play, "field 'ivMobilePlay'", ImageView.class);
    ivMobilePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        target.onViewClicked(p);
      }});
    target.clMobilePlay = Utils.findRequiredViewAsType(source, R.id.cl_mobile_play, "field 'clMobilePlay'", ConstraintLayout.class);
    target.tvmobiletip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvmobiletip'", TextView.class);
  }

  /**
   * Order matters: the target is cleared first, then all of its view fields, then the listeners. A
   * second call throws because the target is already null.
   */
  @Override
  public void unbind() {
    WlzdCampusActivityBodPlay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideotouch = null;
    target.ivPlaystate = null;
    target.tvCurrentTime = null;
    target.seekbar = null;
    target.tvTotalTime = null;
    target.ivFullscreen = null;
    target.clVideocontroll = null;
    target.tvPlayTeachername = null;
    target.tvPlayClassname = null;
    target.tvsubject = null;
    target.tvswitchclarity = null;
    target.clBodplayRoot = null;
    target.tvcoursename = null;
    target.ivretun = null;
    target.ivUserHead = null;
    target.viewscreentouch = null;
    target.videoStateView = null;
    target.iv_attention = null;
    target.tv_collect_num = null;
    target.tv_see_num = null;
    target.tv_course_time = null;
    target.tvscreenswitch = null;
    target.ivMobilePlay = null;
    target.clMobilePlay = null;
    target.tvmobiletip = null;

    // Clearing each listener drops the listener's reference to the activity; the private field is
    // then nulled so this object no longer holds the view.
    ivPlaystateView.setOnClickListener(null);
    ivPlaystateView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    tvSwitchClarityView.setOnClickListener(null);
    tvSwitchClarityView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvScreenSwitchView.setOnClickListener(null);
    tvScreenSwitchView = null;
    ivMobilePlayView.setOnClickListener(null);
    ivMobilePlayView = null;
  }
}
