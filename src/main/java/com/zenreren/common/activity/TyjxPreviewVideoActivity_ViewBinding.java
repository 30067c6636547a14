/*
 * Binds the views of the video preview screen to fields of TyjxPreviewVideoActivity and routes
 * clicks on seven image views, one of them the full-screen button, to the activity's
 * onClick(View). Every one of these handlers passes the clicked view, so a single onClick can
 * branch on which view fired. The clickable views are also kept in fields of this class so that
 * unbind can detach their listeners. Construction must follow the layout being set, and unbind
 * works only once; it first clears the activity's fields and then removes and forgets the
 * listeners.
 */
package com.zenreren.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.ijkvideoviewlib.R;

public class TyjxPreviewVideoActivity_ViewBinding implements Unbinder {
  private TyjxPreviewVideoActivity target;

  /**
   * Keeps a view whose click listener is set in the constructor so unbind can remove that
   * listener; there are seven such fields, one per clickable view.
   */
  private View view2131231101;

  private View view2131231097;

  private View view2131231094;

  private View view2131231092;

  private View view2131231102;

  private View view2131231103;

  private View view2131231089;

  /**
   * Searches from the window's decor view, so the activity must have set its content view before
   * this constructor runs.
   */
  public TyjxPreviewVideoActivity_ViewBinding(TyjxPreviewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listeners capture it and call its onClick. A missing
   * or wrongly typed view makes the required lookups throw, so binding either completes fully or
   * fails during construction.
   */
  public TyjxPreviewVideoActivity_ViewBinding(final TyjxPreviewVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are found once with findRequiredView and then cast, so the same instance
    // ends up in the activity field and in the field used later to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_cloudbod_return, "field 'ivCloudbodReturn' and method 'onClick'");
    target.ivCloudbodReturn = Utils.castView(view, R.id.iv_cloudbod_return, "field 'ivCloudbodReturn'", ImageView.class);
    view2131231101 = view;
    // The debouncing listener drops quick repeated taps, then doClick passes the tapped view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The full-screen button follows the same pattern as the other clickable views and gets the
    // seventh listener field, which unbind also clears.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullscreen' and method 'onClick'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullscreen'", ImageView.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCloudbodAdmin = Utils.findRequiredViewAsType(source, R.id.rl_cloudbod_admin, "field 'rlCloudbodAdmin'", RelativeLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The root ConstraintLayout is bound too; a layout whose view under this id is of another
    // class fails this typed lookup.
    target.clBodplayRoot = Utils.findRequiredViewAsType(source, R.id.cl_bodplay_root, "field 'clBodplayRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Taking the target into a local and nulling the field at once means a repeated unbind reaches
    // the exception rather than clearing fields a second time.
    TyjxPreviewVideoActivity target = this.target;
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
    target.ivFullscreen = null;
    target.rlCloudbodAdmin = null;
    target.mSpinner = null;
    target.clBodplayRoot = null;

    // Each listener holds a reference to the activity through its captured target, so it is
    // removed before the field is nulled; otherwise a surviving view could keep the activity in
    // memory.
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
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
