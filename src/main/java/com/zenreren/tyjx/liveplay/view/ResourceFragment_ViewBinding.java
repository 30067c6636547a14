/*
 * Finds five views of a ResourceFragment in its root view and assigns them to its fields. unbind
 * nulls the same five fields and can run only once.
 */
package com.zenreren.tyjx.liveplay.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.tyjx.liveplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  public ResourceFragment_ViewBinding(ResourceFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvResourceNum = Utils.findRequiredViewAsType(source, R.id.tv_resource_num, "field 'mTvResourceNum'", TextView.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The view under this id must be an EmptyView, or the lookup throws.
    target.mTvNoResource = Utils.findRequiredViewAsType(source, R.id.tv_no_resource, "field 'mTvNoResource'", com.zenreren.common.view.EmptyView.class);
  }

  @Override
  public void unbind() {
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second call fails at the null check above.
    this.target = null;

    target.mListView = null;
    target.mTvResourceNum = null;
    target.mClTop = null;
    target.mSmartRefreshLayout = null;
    target.mTvNoResource = null;
  }
}
