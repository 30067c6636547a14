/*
 * Binds eighteen views of WlzdBodPlayActivity from its root view, four of which also forward
 * clicks to the activity's onViewClicked. The four clickable views are kept here as well, so
 * unbind can first null all eighteen activity fields and then detach their listeners. A second
 * unbind throws. Each missing or mistyped view makes construction throw, so the layout must be in
 * place first.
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

public class WlzdBodPlayActivity_ViewBinding implements Unbinder {
  private WlzdBodPlayActivity target;

  /**
   * Kept apart from the activity field so unbind can still reach the view for listener removal
   * after nulling the activity's fields.
   */
  private View playStateClickTarget;

  private View fullscreenClickTarget;

  private View switchClarityClickTarget;

  private View returnClickTarget;

  /**
   * Roots the lookups at the window's decor view; call this only after the activity's content view
   * is set.
   */
  public WlzdBodPlayActivity_ViewBinding(WlzdBodPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the four listeners can capture it, and through them the activity stays
   * reachable from its views until unbind detaches them.
   */
  public WlzdBodPlayActivity_ViewBinding(final WlzdBodPlayActivity target, View source) {
    this.target = target;

    target.ivVideotouch = Utils.findRequiredViewAsType(source, R.id.iv_videotouch, "field 'ivVideotouch'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_playstate, "field 'ivPlaystate' and method 'onViewClicked'");
    target.ivPlaystate = Utils.castView(view, R.id.iv_playstate, "field 'ivPlaystate'", ImageView.class);
    playStateClickTarget = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler serves the play-state, fullscreen,
        // clarity-switch and return views.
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
    target.tvclasstime = Utils.findRequiredViewAsType(source, R.id.tv_bod_time, "field 'tvclasstime'", TextView.class);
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
    target.tvclassNumber = Utils.findRequiredViewAsType(source, R.id.tv_class_number, "field 'tvclassNumber'", TextView.class);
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
    // An untyped lookup, so any View class is accepted for this id.
    target.viewscreentouch = Utils.findRequiredView(source, R.id.view_videoscrentouch, "field 'viewscreentouch'");
    target.videoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'videoStateView'", VideoStateView.class);
  }

  @Override
  public void unbind() {
    WlzdBodPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Without this, a second unbind would pass the check and then fail with a NullPointerException
    // on the already-nulled click targets below.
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
    target.tvclasstime = null;
    target.tvswitchclarity = null;
    target.clBodplayRoot = null;
    target.tvcoursename = null;
    target.tvclassNumber = null;
    target.ivretun = null;
    target.ivUserHead = null;
    target.viewscreentouch = null;
    target.videoStateView = null;

    // Detaching each listener releases the activity reference it captured, and nulling the field
    // releases the view from this binding.
    playStateClickTarget.setOnClickListener(null);
    playStateClickTarget = null;
    fullscreenClickTarget.setOnClickListener(null);
    fullscreenClickTarget = null;
    switchClarityClickTarget.setOnClickListener(null);
    switchClarityClickTarget = null;
    returnClickTarget.setOnClickListener(null);
    returnClickTarget = null;
  }
}
