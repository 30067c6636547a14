/*
 * Binds the views of the music preview screen to fields of TyjxPreviewMusicActivity and sends
 * clicks on six image views to that activity's onClick(View). Each of these handlers passes the
 * clicked view along, so the one onClick can tell the buttons apart by the view it receives. Each
 * clickable view is also kept in a field of this class so that unbind can remove its listener
 * later. Construction needs the layout already set, and unbind may be called only once, clearing
 * the activity fields first and the listeners after.
 */
package com.zenreren.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.ijkvideoviewlib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TyjxPreviewMusicActivity_ViewBinding implements Unbinder {
  private TyjxPreviewMusicActivity target;

  /**
   * Holds one of the six views that get a click listener in the constructor; unbind reads it to
   * detach that listener, so it must stay set until then.
   */
  private View view2131231101;

  private View view2131231097;

  private View view2131231094;

  private View view2131231092;

  private View view2131231102;

  private View view2131231103;

  /**
   * Uses the window's decor view as the root for every lookup, which requires the activity's
   * content view to be set already.
   */
  public TyjxPreviewMusicActivity_ViewBinding(TyjxPreviewMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it. Clickable views go
   * through findRequiredView and then castView, so the same view object is stored in both the
   * activity field and a field here.
   */
  public TyjxPreviewMusicActivity_ViewBinding(final TyjxPreviewMusicActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_return, "field 'ivCloudbodReturn' and method 'onClick'");
    target.ivCloudbodReturn = Utils.castView(view, R.id.iv_cloudbod_return, "field 'ivCloudbodReturn'", ImageView.class);
    view2131231101 = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which hands
    // the tapped view straight to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler need no field of their own here, so a single typed lookup assigns
    // them to the activity directly.
    target.tvCloudbodCoursename = Utils.findRequiredViewAsType(source, R.id.tv_cloudbod_coursename, "field 'tvCloudbodCoursename'", MarqueeTextView.class);
    target.tvCloudbodClassroom = Utils.findRequiredViewAsType(source, R.id.tv_cloudbod_classroom, "field 'tvCloudbodClassroom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_disscuss, "field 'ivCloudbodDisscuss' and method 'onClick'");
    target.ivCloudbodDisscuss = Utils.castView(view, R.id.iv_cloudbod_disscuss, "field 'ivCloudbodDisscuss'", ImageView.class);
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_download, "field 'ivCloudbodDownload' and method 'onClick'");
    target.ivCloudbodDownload = Utils.castView(view, R.id.iv_cloudbod_download, "field 'ivCloudbodDownload'", ImageView.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCloudbodTitile = Utils.findRequiredViewAsType(source, R.id.rl_cloudbod_titile, "field 'rlCloudbodTitile'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_back, "field 'ivCloudbodBack' and method 'onClick'");
    target.ivCloudbodBack = Utils.castView(view, R.id.iv_cloudbod_back, "field 'ivCloudbodBack'", ImageView.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_play, "field 'ivCloudbodPlay' and method 'onClick'");
    target.ivCloudbodPlay = Utils.castView(view, R.id.iv_cloudbod_play, "field 'ivCloudbodPlay'", ImageView.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_speed, "field 'ivCloudbodSpeed' and method 'onClick'");
    target.ivCloudbodSpeed = Utils.castView(view, R.id.iv_cloudbod_speed, "field 'ivCloudbodSpeed'", ImageView.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.seekBarTime = Utils.findRequiredViewAsType(source, R.id.seekBarTime, "field 'seekBarTime'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.rlCloudbodAdmin = Utils.findRequiredViewAsType(source, R.id.rl_cloudbod_admin, "field 'rlCloudbodAdmin'", RelativeLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The disk image must be a CircleImageView in the layout; any other class under this id makes
    // the typed lookup throw and construction fail.
    target.cIvDisk = Utils.findRequiredViewAsType(source, R.id.civ_disk, "field 'cIvDisk'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field before any other work makes a second
    // unbind hit the exception instead of running the cleanup again.
    TyjxPreviewMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloudbodReturn = null;
    target.tvCloudbodCoursename = null;
    target.tvCloudbodClassroom = null;
    target.ivCloudbodDisscuss = null;
    target.ivCloudbodDownload = null;
    target.rlCloudbodTitile = null;
    target.ivCloudbodBack = null;
    target.ivCloudbodPlay = null;
    target.ivCloudbodSpeed = null;
    target.tvCurrentTime = null;
    target.seekBarTime = null;
    target.tvTotalTime = null;
    target.rlCloudbodAdmin = null;
    target.mSpinner = null;
    target.cIvDisk = null;

    // Each listener captures the activity, so removing it stops a view that outlives the screen
    // from keeping the activity reachable; the field is nulled afterwards so this object no longer
    // holds the view either.
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
  }
}
