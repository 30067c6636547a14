/*
 * Connects the open-class player activity to its layout. Its constructor finds each required view
 * by id under a root, casts it to its field type and assigns it into the activity. Six of these
 * views get a debouncing click listener that calls the activity's shared onViewClicked method.
 * References to those six views are also kept here, so that unbind can remove their listeners
 * after the activity's fields are cleared. Binding has to happen before any bound field is read,
 * and unbind works only once.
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

public class WlzdOpenClassBodPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here means the bindings are already
   * gone.
   */
  private WlzdOpenClassBodPlayActivity target;

  /**
   * Raw references to the views that carry click listeners. They are separate from the activity's
   * fields because unbind clears those fields first and still needs the views afterward.
   */
  private View ivPlaystateView;
  private View ivFullscreenView;
  private View tvSwitchClarityView;
  private View ivReturnView;
  private View tvScreenSwitchView;
  private View ivMobilePlayView;

  /**
   * Searches from the window's decor view, which only holds these ids once the activity has set
   * its content layout.
   */
  public WlzdOpenClassBodPlayActivity_ViewBinding(WlzdOpenClassBodPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is mandatory. If an id is missing from the layout, or its view has another class,
   * the lookup throws with the quoted field name in the message. The bind then stops at that
   * point, leaving only the earlier fields assigned.
   */
  public WlzdOpenClassBodPlayActivity_ViewBinding(
      final WlzdOpenClassBodPlayActivity target, View source) {
    this.target = target;

    target.ivVideotouch = Utils.findRequiredViewAsType(source, R.id.iv_videotouch, "field 'ivVideotouch'", ConstraintLayout.class);
    // One shared temporary reused by each clickable lookup below; it is copied into a dedicated
    // field right after each use.
    View view;
    // The lookup is split from the cast so the uncast view stays available in view for the
    // listener and for the saved reference.
    target.ivPlaystate = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_playstate, "field 'ivPlaystate' and method 'onViewClicked'")), R.id.iv_playstate, "field 'ivPlaystate'", ImageView.class);
    ivPlaystateView = view;
    // Repeated clicks arriving too close together are ignored by the debouncing listener. All six
    // listeners call one handler, so branching happens inside the activity, based on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p)
      {
        // Uses the final target captured from the constructor, so the listener keeps the activity
        // alive until unbind replaces it with null.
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
    // Kept as an uncast View since no class check is requested for this field.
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
   * Reads target into a local before nulling it so the rest of the method can still clear the
   * activity's fields. A repeated call finds null and throws.
   */
  @Override
  public void unbind() {
    WlzdOpenClassBodPlayActivity target = this.target;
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

    // The listeners are removed last, after the activity's fields are null. Each removal cuts the
    // anonymous listener's hold on the activity, and nulling the saved view drops this object's
    // reference to it.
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
