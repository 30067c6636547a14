/*
 * Finds the views of a DownloadingFragment under a given root view and stores them in the
 * fragment's fields, and sends clicks on the pause text to the fragment's onViewClicked. The
 * constructor does all the wiring. unbind undoes it exactly once: it nulls the fragment's view
 * fields and then removes the listener from the pause view.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Kept here so that unbind can still reach the pause view to remove its listener after the
   * fragment's own tvDownloadingPause field has been nulled.
   */
  private View tvDownloadingPauseView;

  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    target.tvDownloadingCount = Utils.findRequiredViewAsType(source, R.id.tv_downloading_count, "field 'tvDownloadingCount'", TextView.class);
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing id reports which field and method needed it.
    View view = Utils.findRequiredView(source, R.id.tv_downloading_pause, "field 'tvDownloadingPause' and method 'onViewClicked'");
    target.tvDownloadingPause = Utils.castView(view, R.id.tv_downloading_pause, "field 'tvDownloadingPause'", TextView.class);
    tvDownloadingPauseView = view;
    // The debouncing listener filters out a repeat click that arrives before the first one is
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDownloading = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'rvDownloading'", SwipeRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.cl_downloading_top = Utils.findRequiredViewAsType(source, R.id.cl_downloading_top, "field 'cl_downloading_top'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DownloadingFragment target = this.target;
    // The first call nulls target, so a second unbind fails here instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownloadingCount = null;
    target.tvDownloadingPause = null;
    target.rvDownloading = null;
    target.tvEmpty = null;
    target.cl_downloading_top = null;

    tvDownloadingPauseView.setOnClickListener(null);
    tvDownloadingPauseView = null;
  }
}
