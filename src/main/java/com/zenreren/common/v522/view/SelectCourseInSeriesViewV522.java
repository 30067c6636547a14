/*
 * Shows a series' videos as a horizontal list, plus a count label that opens a popup over the same
 * items. setData replaces the items, picks the first selected video by course id or falls back to
 * the first one, and reports it through Callback. Taps in the list or in the popup report the
 * video, then mark it as the only selected item, scroll to it and refresh. Set the callback before
 * setData, or the first choice is not reported.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.v522.adapter.SelectCourseInSeriesViewBinderV522;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.common.v522.pop.PopupSelectCourseInSeriesV522;
import com.zenreren.ijkvideoviewlib.R;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SelectCourseInSeriesViewV522 extends FrameLayout {

    private final TextView tv_course_num;
    private final RecyclerView rv_list;
    private final Items mTimeItems;
    private final MultiTypeAdapter mTimeAdapter;
    private Callback callback;

    public SelectCourseInSeriesViewV522(@NonNull Context context) {
        this(context, null);
    }

    public SelectCourseInSeriesViewV522(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCourseInSeriesViewV522(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so the returned view is the layout's own root, which is then
        // added as this frame's single child.
        View root = LayoutInflater.from(context).inflate(R.layout.view_select_course_in_series_v522, this, false);
        addView(root);
        tv_course_num = root.findViewById(R.id.tv_course_num);
        rv_list = root.findViewById(R.id.rv_list);
        mTimeItems = new Items();
        mTimeAdapter = new MultiTypeAdapter();
        mTimeAdapter.register(CourseDetailResultV522.VideoListDTO.class, new SelectCourseInSeriesViewBinderV522(false, new SelectCourseInSeriesViewBinderV522.Callback() {
            @Override
            public void onClick(CourseDetailResultV522.VideoListDTO video) {
                // A tap has effect only when a callback is set; without one, neither the selection
                // flags nor the list change.
                if (callback != null) {
                    callback.onSelect(video);
                    setSelectItem(video);
                }
            }
        }));
        mTimeAdapter.setItems(mTimeItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_list.setAdapter(mTimeAdapter);

        tv_course_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each click and handed the same Items list, so its
                // entries carry the selection flags that setSelectItem keeps.
                PopupSelectCourseInSeriesV522 popup = new PopupSelectCourseInSeriesV522(getContext(), new PopupSelectCourseInSeriesV522.Callback() {
                    @Override
                    public void onClick(CourseDetailResultV522.VideoListDTO video) {
                        if (callback != null) {
                            callback.onSelect(video);
                            setSelectItem(video);
                        }
                    }
                });
                popup.setData(mTimeItems);
                popup.showPopupWindow();
            }
        });
    }

    /**
     * Marks the item whose course id equals the given one and clears every other flag. For ids A,
     * B, C with B selected, pos becomes 1 and the flags read false, true, false. An id not in the
     * list leaves all flags cleared and skips the scroll.
     */
    private void setSelectItem(CourseDetailResultV522.VideoListDTO selected) {
        int pos = -1;
        for (int i = 0; i < mTimeItems.size(); i++) {
            CourseDetailResultV522.VideoListDTO item = (CourseDetailResultV522.VideoListDTO) mTimeItems.get(i);
            if (selected.getCourseId().equals(item.getCourseId())) {
                item.setSelected(true);
                pos = i;
            } else {
                item.setSelected(false);
            }
        }
        if (pos != -1) {
            rv_list.scrollToPosition(pos);
        }
        mTimeAdapter.notifyDataSetChanged();
    }

    /**
     * With an empty course id the first video is chosen. When several videos match the id, the
     * last one wins because the loop does not stop at the first match.
     */
    public void setData(String courseId, List<CourseDetailResultV522.VideoListDTO> list) {
        mTimeItems.clear();
        if (list != null && !list.isEmpty()) {
            CourseDetailResultV522.VideoListDTO select = null;
            if (!TextUtils.isEmpty(courseId)) {
                boolean found = false;
                for (CourseDetailResultV522.VideoListDTO videoListDTO : list) {
                    if (videoListDTO.getCourseId().equals(courseId)) {
                        select = videoListDTO;
                        found = true;
                    }
                }
                if (!found) {
                    // Tells the user the lesson is missing and that the series' first episode
                    // plays instead, which the fallback below then selects.
                    ToastUtils.showShort("没该节课，已为您自动播放该系列课第一集");
                }
            }
            if (select == null) {
                select = list.get(0);
            }
            select.setSelected(true);
            // Fires before mTimeItems is refilled and the adapter is notified, so the listener
            // runs before the list shows the new videos.
            if (callback != null) {
                callback.onSelect(select);
            }
        }
        if (list != null) {
            mTimeItems.addAll(list);
        }
        mTimeAdapter.notifyDataSetChanged();
        // A null list leaves the items empty and shows a count of 0; five videos show 5集.
        tv_course_num.setText((list == null ? 0 : list.size()) + "集");
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSelect(CourseDetailResultV522.VideoListDTO videoListDTO);
    }
}
