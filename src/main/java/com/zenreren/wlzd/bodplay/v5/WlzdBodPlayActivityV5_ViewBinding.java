/*
 * Connects a WlzdBodPlayActivityV5 to the views in its layout, and later disconnects it. The
 * constructor looks up twenty-eight views by resource id and stores each one in a field of the
 * activity. It attaches debounced click listeners to six of those views, and all six forward to
 * the activity's onViewClicked. Those six views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind may run only once, and afterwards every one of those
 * activity fields is null.
 */
package com.zenreren.wlzd.bodplay.v5;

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

public class WlzdBodPlayActivityV5_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, and that null is how a second unbind call is detected.
   */
  private WlzdBodPlayActivityV5 target;

  /**
   * This field and the five View fields below hold the clickable views only so that unbind can
   * remove their listeners. They stay set from construction until unbind.
   */
  private View viewPlaystate;

  private View viewReturn;

  private View viewScreenSwitch;

  private View viewMobilePlay;

  private View viewFullscreen;

  private View viewSwitchClarity;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise the first required lookup fails.
   */
  public WlzdBodPlayActivityV5_ViewBinding(WlzdBodPlayActivityV5 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing from source or the view has the
   * wrong type. One absent id therefore aborts construction, and any fields assigned before the
   * failure stay set on the activity.
   */
  public WlzdBodPlayActivityV5_ViewBinding(final WlzdBodPlayActivityV5 target, View source) {
    this.target = target;

    View view;
    target.ivVideotouch = Utils.findRequiredViewAsType(source, R.id.iv_videotouch, "field 'ivVideotouch'", ConstraintLayout.class);
    // Clickable views are fetched as a plain View first and cast afterwards. The same reference
    // then serves both the typed field and listener registration.
    view = Utils.findRequiredView(source, R.id.iv_playstate, "field 'ivPlaystate' and method 'onViewClicked'");
    target.ivPlaystate = Utils.castView(view, R.id.iv_playstate, "field 'ivPlaystate'", ImageView.class);
    viewPlaystate = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // re-enabled clicks after the previous one. That gate is shared by every such listener, so
    // rapid taps on two different controls run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked with the clicked view. That method has
        // to tell the six controls apart from its argument, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    viewFullscreen = view;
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
    viewSwitchClarity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBodplayRoot = Utils.findRequiredViewAsType(source, R.id.cl_bodplay_root, "field 'clBodplayRoot'", ConstraintLayout.class);
    target.tvcoursename = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvcoursename'", TextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wlzd_bod_return, "field 'ivretun' and method 'onViewClicked'");
    target.ivretun = Utils.castView(view, R.id.iv_wlzd_bod_return, "field 'ivretun'", ImageView.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_top_shadow = Utils.findRequiredViewAsType(source, R.id.iv_top_shadow, "field 'iv_top_shadow'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_bod_head, "field 'ivUserHead'", SimpleDraweeView.class);
    // Bound with findRequiredView and no cast, so this field only needs to be a View.
    target.viewscreentouch = Utils.findRequiredView(source, R.id.view_videoscrentouch, "field 'viewscreentouch'");
    target.videoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'videoStateView'", VideoStateView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_course_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_switch, "field 'tvscreenswitch' and method 'onViewClicked'");
    target.tvscreenswitch = Utils.castView(view, R.id.tv_screen_switch, "field 'tvscreenswitch'", TextView.class);
    viewScreenSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mobile_play, "field 'ivMobilePlay' and method 'onViewClicked'");
    target.ivMobilePlay = Utils.castView(view, R.id.iv_mobile_play, "field 'ivMobilePlay'", ImageView.class);
    viewMobilePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clMobilePlay = Utils.findRequiredViewAsType(source, R.id.cl_mobile_play, "field 'clMobilePlay'", ConstraintLayout.class);
    target.tvmobiletip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'tvmobiletip'", TextView.class);
    target.iv_lock_icon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'iv_lock_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WlzdBodPlayActivityV5 target = this.target;
    // A second unbind fails here instead of dereferencing a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that still reads these fields gets null.
    // Callbacks that can run after unbind must check for it.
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
    target.tv_course_title = null;
    target.ivretun = null;
    target.iv_top_shadow = null;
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
    target.iv_lock_icon = null;

    // Setting each listener to null drops the anonymous listener that captures target, so the
    // views no longer hold a path back to the activity.
    viewPlaystate.setOnClickListener(null);
    viewPlaystate = null;
    viewFullscreen.setOnClickListener(null);
    viewFullscreen = null;
    viewSwitchClarity.setOnClickListener(null);
    viewSwitchClarity = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewScreenSwitch.setOnClickListener(null);
    viewScreenSwitch = null;
    viewMobilePlay.setOnClickListener(null);
    viewMobilePlay = null;
  }
}
