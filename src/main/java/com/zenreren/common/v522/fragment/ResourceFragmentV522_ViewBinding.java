/*
 * Binds five views of a ResourceFragmentV522 layout to its fields in the constructor and sets them
 * back to null in unbind, which throws if called a second time. Each lookup fails with an error
 * quoting the field name when the id is absent or the view has another class.
 */
package com.zenreren.common.v522.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.common.view.EmptyView;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceFragmentV522_ViewBinding implements Unbinder {
  private ResourceFragmentV522 target;

  public ResourceFragmentV522_ViewBinding(ResourceFragmentV522 target, View source) {
    this.target = target;

    // The view with id list_view is bound as a RecyclerView here, so the fragment's mListView
    // field must have a RecyclerView type and the layout must use that widget.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mTvResourceNum = Utils.findRequiredViewAsType(source, R.id.tv_resource_num, "field 'mTvResourceNum'", TextView.class);
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNoResource = Utils.findRequiredViewAsType(source, R.id.tv_no_resource, "field 'mTvNoResource'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ResourceFragmentV522 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvResourceNum = null;
    target.mClTop = null;
    target.mSmartRefreshLayout = null;
    target.mTvNoResource = null;
  }
}
