/*
 * Binds the search screen's cancel text, result list, refresh layout, progress bar, empty text and
 * search view, and routes cancel clicks to the activity's onViewClicked. The cancel view is kept
 * in its own field so that unbind can remove the click listener; apart from the target, that field
 * is the only state.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBodActivity_ViewBinding implements Unbinder {
  private SearchBodActivity target;

  private View tvSearchcancelView;

  public SearchBodActivity_ViewBinding(SearchBodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBodActivity_ViewBinding(final SearchBodActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so the same reference serves both the typed field and the
    // listener, and castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_searchcancel, "field 'tvSearchcancel' and method 'onViewClicked'");
    target.tvSearchcancel = Utils.castView(view, R.id.tv_searchcancel, "field 'tvSearchcancel'", TextView.class);
    tvSearchcancelView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards the clicked view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.progressBarSearch = Utils.findRequiredViewAsType(source, R.id.progress_bar_search, "field 'progressBarSearch'", ProgressBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchBodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchcancel = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.progressBarSearch = null;
    target.mEmptyView = null;
    target.searchView = null;

    // Removing the listener stops the anonymous class, which holds the activity, from staying
    // reachable through the view.
    tvSearchcancelView.setOnClickListener(null);
    tvSearchcancelView = null;
  }
}
