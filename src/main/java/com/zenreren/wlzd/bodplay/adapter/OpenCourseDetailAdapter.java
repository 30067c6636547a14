/*
 * Lists an open course's lessons. Each row shows the lesson name, a college name shared by all
 * rows, and a play marker only on the lesson whose focus flag is set.
 */
package com.zenreren.wlzd.bodplay.adapter;

import com.zenreren.common.bean.OpenCourseDetailBean;
import com.zenreren.tyjx.liveplay.adapter.BaseRecyclerHolder;
import com.zenreren.wlzd.bodplay.R;

import java.util.List;

/**
 * 公开课详情里的课程列表；正在播放的一项显示播放标记。
 */
public class OpenCourseDetailAdapter extends BaseRecyclerAdapter<OpenCourseDetailBean.CoursesBean> {
    private String mCollegeName;

    public OpenCourseDetailAdapter(List<OpenCourseDetailBean.CoursesBean> datas) {
        super(datas, R.layout.item_open_course_detail);
    }

    /**
     * Rows already on screen keep their old text until rebound. The field is null before the first
     * call.
     */
    public void setmCollegeName(String collegeName) {
        this.mCollegeName = collegeName;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, OpenCourseDetailBean.CoursesBean item, int position) {
        holder.setText(R.id.tv_open_course_detail_name, item.getCourseName());
        holder.setText(R.id.tv_open_course_detail_college, mCollegeName);
        holder.setImageVisibility(R.id.iv_open_course_detail_play, item.getFocus() ? 1 : 0); // the holder shows on 1, hides (GONE) otherwise
    }
}
