/*
 * Connects a ResourceFragmentV5 to its inflated layout. The constructor looks up five views by id
 * under source and stores each in a fragment field, and unbind releases them. A lookup fails with
 * an error quoting the field text when the view is missing or is not of the given class, so the
 * layout must hold all five ids.
 */
package com.zenreren.common.v5.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.common.view.EmptyView;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceFragmentV5_ViewBinding implements Unbinder {
  private ResourceFragmentV5 target;

  public ResourceFragmentV5_ViewBinding(ResourceFragmentV5 target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvResourceNum = Utils.findRequiredViewAsType(source, R.id.tv_resource_num, "field 'mTvResourceNum'", TextView.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNoResource = Utils.findRequiredViewAsType(source, R.id.tv_no_resource, "field 'mTvNoResource'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ResourceFragmentV5 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvResourceNum = null;
    target.mClTop = null;
    target.mSmartRefreshLayout = null;
    target.mTvNoResource = null;
  }
}
