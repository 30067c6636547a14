/*
 * Binds BodItemBeanV523 items into the course row layout of a MultiType list: it loads the cover
 * with Glide, fills the course, teacher, subject, class, room-and-time and two count fields, and
 * picks a status badge from the course state. The PingFang font is loaded once in the constructor
 * from the app assets and reused on every bind. A tap on a row passes that row's bean to the
 * optional listener given at construction.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v523.bean.BodItemBeanV523;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.define.CourseStateV5;

import me.drakeet.multitype.ItemViewBinder;

public class BodItemBeanViewBinderV523 extends ItemViewBinder<BodItemBeanV523, BodItemBeanViewBinderV523.ViewHolder> {

    private final OnClickListener mOnClickListener;
    private Typeface tf;

    public BodItemBeanViewBinderV523(Context context, OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        // Typeface.createFromAsset throws when the asset is missing, so a missing font fails when
        // the binder is built rather than later during a bind.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/PingFang_SC.ttf");
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_home_live_bod_v523, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, BodItemBeanV523 classLiveBodBean) {
        // A null or empty cover URL loads the layout's default cover instead, which also replaces
        // a recycled row's earlier cover.
        if (!TextUtils.isEmpty(classLiveBodBean.getCourseCover())) {
            Glide.with(viewHolder.itemView.getContext()).load(classLiveBodBean.getCourseCover()).into(viewHolder.mIvCover);
        } else {
            Glide.with(viewHolder.itemView.getContext()).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(viewHolder.mIvCover);
        }
        viewHolder.mTvCourseName.setText(classLiveBodBean.getCourseName());
        viewHolder.mTvTeacherName.setText(classLiveBodBean.getTeacherName());
        // 科目 班级
        viewHolder.mTvSubject.setText(classLiveBodBean.getSubjectName());
        viewHolder.mTvClass.setText(classLiveBodBean.getClassName());
        // The room name and the formatted start-to-end range are joined by one space; ToolUtil
        // drops the year from the range, and a null room name is printed as "null" by string
        // concatenation.
        viewHolder.mTvClassroomTime.setText(classLiveBodBean.getRoomName() + " " + ToolUtil.getStartToEndTimeWithoutYear(classLiveBodBean.getStartTime(), classLiveBodBean.getEndTime()));
        viewHolder.mTvCollectNum.setText(classLiveBodBean.getFavNum());
        viewHolder.mTvBrowseNum.setText(classLiveBodBean.getSeeNum());


        // A new listener is made on every bind and captures the current bean, so a recycled row
        // reports the item it now shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(classLiveBodBean);
                }
            }
        });

        // "Ended" (BOD) and "not started" (NO_LIVE) share the same translucent grey; in #452B2B2B
        // the leading 45 is the alpha byte. LIVE uses opaque blue.
        if (classLiveBodBean.getCourseState() == CourseStateV5.BOD) {
            viewHolder.stv_status.setText("已结束");
            // 45 2B2B2B
            viewHolder.stv_status.setSolid(Color.parseColor("#452B2B2B"));
        } else if (classLiveBodBean.getCourseState() == CourseStateV5.LIVE) {
            viewHolder.stv_status.setText("直播中");
            // 068FF8
            viewHolder.stv_status.setSolid(Color.parseColor("#068FF8"));
        } else if (classLiveBodBean.getCourseState() == CourseStateV5.NO_LIVE) {
            viewHolder.stv_status.setText("未开始");
            viewHolder.stv_status.setSolid(Color.parseColor("#452B2B2B"));
        }

        // The shared typeface is applied again on each bind, so every recycled row keeps the same
        // font on these three labels.
        viewHolder.mTvTeacherName.setTypeface(tf);
        viewHolder.mTvSubject.setTypeface(tf);
        viewHolder.mTvClass.setTypeface(tf);


    }


    /**
     * Looks up the row's views once per inflated row, so that binds only assign values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private ImageView mIvLiveFlag;
        private MarqueeTextView mTvCourseName;
        private SuperTextView mTvTeacherName;
        private SuperTextView mTvSubject;
        private SuperTextView mTvClass;
        private TextView mTvClassroomTime;
        private TextView mTvThumbUpNum;
        private TextView mTvCollectNum;
        private TextView mTvBrowseNum;
        private SuperTextView stv_status;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvLiveFlag = itemView.findViewById(R.id.iv_live_flag);
            mTvCourseName = itemView.findViewById(R.id.tv_course_name);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            mTvSubject = itemView.findViewById(R.id.tv_subject);
            mTvClass = itemView.findViewById(R.id.tv_class);
            mTvClassroomTime = itemView.findViewById(R.id.tv_classroom_time);
            mTvThumbUpNum = itemView.findViewById(R.id.tv_thumb_up_num);
            mTvCollectNum = itemView.findViewById(R.id.tv_collect_num);
            mTvBrowseNum = itemView.findViewById(R.id.tv_browse_num);
            stv_status = itemView.findViewById(R.id.stv_status);
        }
    }

    /**
     * Receives the bean bound to the tapped row; the binder skips the call when no listener was
     * supplied.
     */
    public interface OnClickListener {
        void onClick(BodItemBeanV523 classLiveBod);
    }
}
