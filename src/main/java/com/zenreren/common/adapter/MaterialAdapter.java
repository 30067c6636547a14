/*
 * Does the same row work as CourseRecourceAdapter, but for MaterialBean. It reuses that class's
 * RowViews for the row views and its static openMaterial for taps, reading the res-prefixed
 * fields. Unlike CourseRecourceAdapter it makes no WAN url choice and always passes getResUrl.
 */
package com.zenreren.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.zenreren.common.bean.MaterialBean;
import com.zenreren.common.util.ToolUtil;

import java.util.List;

/**
 * List of the live class's materials (name and size); a tap opens the material like
 * {@link CourseRecourceAdapter} does.
 */
public class MaterialAdapter extends BaseAdapter {

    private final List<MaterialBean> mList;
    private final Context mContext;
    /**
     * Optional; when set, it is the context used to start previews instead of mContext.
     */
    private Activity mActivity;

    public MaterialAdapter(List<MaterialBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MaterialBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every convertView having come from RowViews.create, whose root
        // carries its RowViews as its tag.
        CourseRecourceAdapter.RowViews row = convertView == null
                ? CourseRecourceAdapter.RowViews.create(parent.getContext())
                : (CourseRecourceAdapter.RowViews) convertView.getTag();
        final MaterialBean bean = mList.get(position);
        row.name.setText(ToolUtil.decodeJson(bean.getResName()));
        // A size of zero or less leaves the size line blank instead of showing a formatted zero.
        row.size.setText(bean.getResSize() > 0 ? Formatter.formatFileSize(parent.getContext(), bean.getResSize()) : "");
        // The lambda captures this position's bean, so a reused row opens the material it
        // currently shows.
        row.root.setOnClickListener(v -> CourseRecourceAdapter.openMaterial(
                mActivity != null ? mActivity : mContext, bean.getResUrl(), ToolUtil.decodeJson(bean.getResName())));
        return row.root;
    }
}
