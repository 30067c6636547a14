/*
 * Backs a ListView-style list of CourseResourceBean rows whose views are built in code by
 * RowViews, with no layout file. getView reuses a recycled row through the RowViews stored as its
 * tag, fills in the name and formatted size, and binds a click that runs open. open chooses which
 * url to use and hands it to the static openMaterial, which MaterialAdapter shares. openMaterial
 * maps FileTypeUtil's kind to a preview activity; for any other kind it passes the url to
 * ToolUtil.openfile.
 */
package com.zenreren.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.bean.CourseResourceBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.ToolUtil;

import java.util.List;

/**
 * List of a course's materials (name and size). A tap opens the material: video, audio, picture
 * and text in the app's previews, documents in the office app. The external address is used on
 * the external network when there is one.
 */
public class CourseRecourceAdapter extends BaseAdapter {

    private final List<CourseResourceBean> mList;
    private final Context mContext;
    /**
     * Optional; when set, previews start from this activity instead of mContext, so the new-task
     * flag is not added.
     */
    private Activity mActivity;

    public CourseRecourceAdapter(List<CourseResourceBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CourseResourceBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works only because every row this adapter returns comes from RowViews.create,
        // which stores its RowViews as the root's tag.
        RowViews row = convertView == null ? RowViews.create(parent.getContext()) : (RowViews) convertView.getTag();
        final CourseResourceBean bean = mList.get(position);
        row.name.setText(ToolUtil.decodeJson(bean.getName()));
        // A size of zero or less leaves the second line blank; a positive byte count is turned
        // into a readable unit by Formatter.formatFileSize.
        row.size.setText(bean.getSize() > 0 ? Formatter.formatFileSize(parent.getContext(), bean.getSize()) : "");
        // A new listener is set on each call and captures this position's bean, so a recycled row
        // opens the material it now shows.
        row.root.setOnClickListener(v -> open(bean));
        return row.root;
    }

    private void open(CourseResourceBean bean) {
        String url = bean.getUrl();
        // The WAN url replaces the plain url only when ConstDefine.isInternet is true and the
        // bean's WAN url is non-empty; otherwise getUrl is used as is, and if it is empty
        // openMaterial returns without doing anything.
        if (ConstDefine.isInternet && !TextUtils.isEmpty(bean.getWANurl())) {
            url = bean.getWANurl();
        }
        openMaterial(mActivity != null ? mActivity : mContext, url, ToolUtil.decodeJson(bean.getName()));
    }

    /** Opens a material url by its kind (see FileTypeUtil). */
    static void openMaterial(Context context, String url, String title) {
        // With no context or an empty url nothing is opened and nothing is reported.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        int type = FileTypeUtil.getFileType(url);
        Class<?> target = null;
        if (type == FileTypeUtil.TYPE_VIDEO) {
            target = TyjxPreviewVideoActivity.class;
        } else if (type == FileTypeUtil.TYPE_AUDIO) {
            target = TyjxPreviewMusicActivity.class;
        } else if (type == FileTypeUtil.TYPE_IMAGE) {
            target = TyjxPreviewPhotoActivity.class;
        } else if (type == FileTypeUtil.TYPE_TEXT) {
            target = PreviewTextActivity.class;
        }
        // Any kind other than the four matched above falls back to ToolUtil.openfile, which gets
        // the raw url and no title.
        if (target == null) {
            ToolUtil.openfile(url, context);
            return;
        }
        Intent intent = new Intent(context, target);
        // Every preview screen receives the url under the "data" key and the display title under
        // "title".
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context keeps the preview in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A two-line row: name above, size below. */
    static class RowViews {
        LinearLayout root;
        TextView name;
        TextView size;

        static RowViews create(Context context) {
            RowViews r = new RowViews();
            // Converts 12dp to pixels for this screen's density; at a density of 3.0 this gives 36
            // px on every side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            r.root = new LinearLayout(context);
            r.root.setOrientation(LinearLayout.VERTICAL);
            r.root.setPadding(pad, pad, pad, pad);
            r.name = new TextView(context);
            r.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            r.name.setTextColor(0xFF333333);
            r.size = new TextView(context);
            r.size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            r.size.setTextColor(0xFF999999);
            r.root.addView(r.name);
            r.root.addView(r.size);
            // The tag lets getView, here and in MaterialAdapter, recover these views from a
            // recycled root without any lookups.
            r.root.setTag(r);
            return r;
        }
    }
}
