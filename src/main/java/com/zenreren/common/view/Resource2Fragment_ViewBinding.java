/*
 * Binds a Resource2Fragment's list, count text, top layout, refresh layout and empty-state view
 * from an inflated root, and releases all five on unbind.
 */
package com.zenreren.common.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Resource2Fragment_ViewBinding implements Unbinder {
  private Resource2Fragment target;

  public Resource2Fragment_ViewBinding(Resource2Fragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvResourceNum = Utils.findRequiredViewAsType(source, R.id.tv_resource_num, "field 'mTvResourceNum'", TextView.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The view under tv_no_resource is looked up as EmptyView, so the layout must declare that
    // class there despite the tv prefix in the id; a plain TextView would make the lookup throw.
    target.mTvNoResource = Utils.findRequiredViewAsType(source, R.id.tv_no_resource, "field 'mTvNoResource'", EmptyView.class);
  }

  @Override
  public void unbind() {
    Resource2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping references to them.
    target.mListView = null;
    target.mTvResourceNum = null;
    target.mClTop = null;
    target.mSmartRefreshLayout = null;
    target.mTvNoResource = null;
  }
}
