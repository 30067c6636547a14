/*
 * A popup that shows a series' videos in a two-column grid. setData replaces the list, refreshes
 * the adapter and scrolls to the selected entry. Tapping an entry passes it to the callback and
 * closes the popup.
 */
package com.zenreren.common.v522.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v522.adapter.SelectCourseInSeriesViewBinderV522;
import com.zenreren.common.v522.bean.CourseDetailResultV522;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectCourseInSeriesV522 extends BasePopupWindow {

    private final RecyclerView rv_list;
    private final ImageView iv_close;
    private final Items mTimeItems;
    private final MultiTypeAdapter mTimeAdapter;
    private final Callback mCallback;

    public PopupSelectCourseInSeriesV522(Context context, Callback callback) {
        super(context);
        setContentView(R.layout.popup_select_course_in_series_v522);
        mCallback = callback;
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        mTimeItems = new Items();
        mTimeAdapter = new MultiTypeAdapter();
        // A tap forwards the item and then dismisses. With a null callback nothing happens and the
        // popup stays open.
        mTimeAdapter.register(CourseDetailResultV522.VideoListDTO.class, new SelectCourseInSeriesViewBinderV522(true, new SelectCourseInSeriesViewBinderV522.Callback() {
            @Override
            public void onClick(CourseDetailResultV522.VideoListDTO item) {
                if (mCallback != null) {
                    mCallback.onClick(item);
                    dismiss();
                }
            }
        }));
        mTimeAdapter.setItems(mTimeItems);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_list.setAdapter(mTimeAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setData(Items mTimeItems) {
        // The contents are copied into the list the adapter got in the constructor, so the adapter
        // keeps the same list object.
        this.mTimeItems.clear();
        this.mTimeItems.addAll(mTimeItems);
        mTimeAdapter.notifyDataSetChanged();
        int position = -1;
        for (int i = 0; i < this.mTimeItems.size(); i++) {
            // The cast requires every item to be a VideoListDTO; any other type throws
            // ClassCastException. Later matches overwrite earlier ones, so with entries 2 and 5
            // selected it scrolls to 5.
            if (((CourseDetailResultV522.VideoListDTO) this.mTimeItems.get(i)).isSelected()) {
                position = i;
            }

        }
        // If no entry is selected, the scroll position is left as it is.
        if (position != -1) {
            rv_list.scrollToPosition(position);
        }
    }

    public interface Callback {
        void onClick(CourseDetailResultV522.VideoListDTO item);

    }
}
