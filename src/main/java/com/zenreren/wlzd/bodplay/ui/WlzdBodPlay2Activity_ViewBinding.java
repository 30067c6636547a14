/*
 * Binds the views of WlzdBodPlay2Activity: twenty-five fields are filled from the root view, and
 * six of those views also get click listeners that forward to the activity's onViewClicked. Each
 * clickable view is also kept in a field here, so unbind can detach its listener after the
 * activity's fields are gone. unbind nulls every activity field, then removes the six listeners,
 * and throws if called a second time. Construction needs the layout already in place, because each
 * missing or wrongly typed view raises an exception.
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

public class WlzdBodPlay2Activity_ViewBinding implements Unbinder {
  private WlzdBodPlay2Activity target;

  /**
   * Holds the play-state view apart from the activity field, so unbind can still reach it to
   * remove the listener after the activity fields are nulled.
   */
  private View playStateClickTarget;

  private View fullscreenClickTarget;

  private View switchClarityClickTarget;

  private View returnClickTarget;

  private View screenSwitchClickTarget;

  private View mobilePlayClickTarget;

  /**
   * Uses the window's decor view as root, so the activity's content view must be set before this
   * runs; otherwise the lookups find nothing and throw.
   */
  public WlzdBodPlay2Activity_ViewBinding(WlzdBodPlay2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it, and that capture keeps the
   * activity reachable from the view until unbind removes the listener.
   */
  public WlzdBodPlay2Activity_ViewBinding(final WlzdBodPlay2Activity target, View source) {
    this.target = target;

    target.ivVideotouch = Utils.findRequiredViewAsType(source, R.id.iv_videotouch, "field 'ivVideotouch'", ConstraintLayout.class);
    // One local is reused for each clickable view: it is found untyped, cast into the activity
    // field, kept in its click-target field, then given a listener.
    View view;
    // The description names both the field and the method, so a missing id reports both bindings
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_playstate, "field 'ivPlaystate' and method 'onViewClicked'");
    target.ivPlaystate = Utils.castView(view, R.id.iv_playstate, "field 'ivPlaystate'", ImageView.class);
    playStateClickTarget = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onViewClicked method serves all six click targets.
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    fullscreenClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clVideocontroll = Utils.findRequiredViewAsType(source, R.id.cl_videocontroll, "field 'clVideocontroll'", ConstraintLayout.class);
    target.tvPlayTeachername = Utils.findRequiredViewAsType(source, R.id.tv_play_teachername, "field 'tvPlayTeachername'", TextView.class);
    target.tvPlayClassname = Utils.findRequiredViewAsType(source, R.id.tv_play_classname, "field 'tvPlayClassname'", TextView.class);
    target.tvsubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvsubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_clarity, "field 'tvswitchclarity' and method 'onViewClicked'");
    target.tvswitchclarity = Utils.castView(view, R.id.tv_switch_clarity, "field 'tvswitchclarity'", TextView.class);
    switchClarityClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBodplayRoot = Utils.findRequiredViewAsType(source, R.id.cl_bodplay_root, "field 'clBodplayRoot'", ConstraintLayout.class);
    target.tvcoursename = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvcoursename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wlzd_bod_return, "field 'ivretun' and method 'onViewClicked'");
    target.ivretun = Utils.castView(view, R.id.iv_wlzd_bod_return, "field 'ivretun'", ImageView.class);
    returnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_bod_head, "field 'ivUserHead'", SimpleDraweeView.class);
    // findRequiredView does no type check, so any View class is accepted for this id.
    target.viewscreentouch = Utils.findRequiredView(source, R.id.view_videoscrentouch, "field 'viewscreentouch'");
    target.videoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'videoStateView'", VideoStateView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_course_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_switch, "field 'tvscreenswitch' and method 'onViewClicked'");
    target.tvscreenswitch = Utils.castView(view, R.id.tv_screen_switch, "field 'tvscreenswitch'", TextView.class);
    screenSwitchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mobile_play, "field 'ivMobilePlay' and method 'onViewClicked'");
    target.ivMobilePlay = Utils.castView(view, R.id.iv_mobile_play, "field 'ivMobilePlay'", ImageView.class);
    mobilePlayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clMobilePlay = Utils.findRequiredViewAsType(source, R.id.cl_mobile_play, "field 'clMobilePlay'", ConstraintLayout.class);
    target.tvmobiletip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvmobiletip'", TextView.class);
  }

  @Override
  public void unbind() {
    WlzdBodPlay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Without this, a second call would pass the check and then throw a NullPointerException at
    // the first setOnClickListener below, since the click-target fields are already null.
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

    // Removing each listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive; nulling the field then releases the view from this binding.
    playStateClickTarget.setOnClickListener(null);
    playStateClickTarget = null;
    fullscreenClickTarget.setOnClickListener(null);
    fullscreenClickTarget = null;
    switchClarityClickTarget.setOnClickListener(null);
    switchClarityClickTarget = null;
    returnClickTarget.setOnClickListener(null);
    returnClickTarget = null;
    screenSwitchClickTarget.setOnClickListener(null);
    screenSwitchClickTarget = null;
    mobilePlayClickTarget.setOnClickListener(null);
    mobilePlayClickTarget = null;
  }
}
