/*
 * Finds seven views of SearchBodActivityV522 under a root view and stores them in its fields.
 * Clicks on the cancel text are routed to the activity's onViewClicked. The back image is bound
 * only as a field and gets no listener here. unbind may run once: it nulls all seven fields and
 * then detaches the cancel listener.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.common.v522.view.SearchViewV522;
import com.zenreren.onlinecloudclass.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBodActivityV522_ViewBinding implements Unbinder {
  private SearchBodActivityV522 target;

  /**
   * Saved so that unbind can detach the cancel listener after the activity's tvSearchcancel field
   * has been nulled.
   */
  private View tvSearchcancelView;

  public SearchBodActivityV522_ViewBinding(SearchBodActivityV522 target) {
    // Uses the decor view as the root, which requires the activity's content to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public SearchBodActivityV522_ViewBinding(final SearchBodActivityV522 target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.progressBarSearch = Utils.findRequiredViewAsType(source, R.id.progress_bar_search, "field 'progressBarSearch'", ProgressBar.class);
    // findRequiredViewAsType also checks the view's type, so a view at this id that is not a
    // SearchViewV522 causes a throw rather than a bad field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewV522.class);
    View view = Utils.findRequiredView(source, R.id.tv_searchcancel, "field 'tvSearchcancel' and method 'onViewClicked'");
    target.tvSearchcancel = Utils.castView(view, R.id.tv_searchcancel, "field 'tvSearchcancel'", TextView.class);
    tvSearchcancelView = view;
    // The debounce keeps a quick double tap on cancel from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchBodActivityV522 target = this.target;
    // A repeated unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.progressBarSearch = null;
    target.searchView = null;
    target.tvSearchcancel = null;
    target.iv_back = null;

    // The listener is removed last, through the saved view, since the activity field for it is
    // already null.
    tvSearchcancelView.setOnClickListener(null);
    tvSearchcancelView = null;
  }
}
