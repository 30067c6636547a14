/*
 * Binds the views of the task follow screen to fields of WlzdTaskFollowActivity, including a
 * RecyclerView and a SmartRefreshLayout. Only the return view gets a click listener, which calls
 * the activity's onViewClicked() with no argument. Unbind clears the fields and removes that
 * listener, and may be called only once.
 */
package com.zenreren.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WlzdTaskFollowActivity_ViewBinding implements Unbinder {
  private WlzdTaskFollowActivity target;

  /**
   * Holds the return view so unbind can remove its click listener; it stays set from construction
   * until unbind.
   */
  private View view2131231110;

  /**
   * The decor view of the activity's window is the search root, so the content view must be set
   * before this runs.
   */
  public WlzdTaskFollowActivity_ViewBinding(WlzdTaskFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the listener below captures it. A required view that is missing or
   * of the wrong class makes construction throw.
   */
  public WlzdTaskFollowActivity_ViewBinding(final WlzdTaskFollowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_task_follow_return, "field 'tvTaskFollowReturn' and method 'onViewClicked'");
    target.tvTaskFollowReturn = Utils.castView(view, R.id.tv_task_follow_return, "field 'tvTaskFollowReturn'", ImageView.class);
    view2131231110 = view;
    // Clicks are debounced, then forwarded to onViewClicked without the view, so that handler
    // serves only this one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTaskFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_follow_title, "field 'tvTaskFollowTitle'", TextView.class);
    target.clTaskFollowTitle = Utils.findRequiredViewAsType(source, R.id.cl_task_follow_title, "field 'clTaskFollowTitle'", ConstraintLayout.class);
    target.tvTaskFollowTaskname = Utils.findRequiredViewAsType(source, R.id.tv_task_follow_taskname, "field 'tvTaskFollowTaskname'", TextView.class);
    target.tvTaskFollowCommitCount = Utils.findRequiredViewAsType(source, R.id.tv_task_follow_commit_count, "field 'tvTaskFollowCommitCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task_follow, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WlzdTaskFollowActivity target = this.target;
    // Nulling the stored target right after reading it makes a second unbind throw instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskFollowReturn = null;
    target.tvTaskFollowTitle = null;
    target.clTaskFollowTitle = null;
    target.tvTaskFollowTaskname = null;
    target.tvTaskFollowCommitCount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // The listener captures the activity, so it is detached to keep the view from holding the
    // activity after unbind.
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
  }
}
