/*
 * Binds HeadMasterCourseBeanV523 entries into the same course row layout as
 * BodItemBeanViewBinderV523. It fills the course, teacher, subject, class and
 * classroom-with-schedule fields and three count fields, and sets the status badge from the
 * numeric live status. Unlike that binder, it loads no cover image and sets no custom typeface. A
 * tap on a row forwards that row's bean to the optional listener given at construction.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class ClassLiveBodItemViewBinderV523 extends ItemViewBinder<HeadMasterCourseBeanV523, ClassLiveBodItemViewBinderV523.ViewHolder> {

    private final OnClickListener mOnClickListener;

    public ClassLiveBodItemViewBinderV523(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_home_live_bod_v523, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, HeadMasterCourseBeanV523 classLiveBodBean) {
        viewHolder.mTvCourseName.setText(classLiveBodBean.getCourseName());
        viewHolder.mTvTeacherName.setText(classLiveBodBean.getTeacherName());
        // 科目 班级
        viewHolder.mTvSubject.setText(classLiveBodBean.getSubjectName());
        viewHolder.mTvClass.setText(classLiveBodBean.getClassName());
        // The classroom, the date and the "start~end" range are joined by spaces: room "R1" from
        // "08:00" to "08:45" gives "R1 " followed by the date, then " 08:00~08:45".
        viewHolder.mTvClassroomTime.setText(classLiveBodBean.getClassroomName() + " " + classLiveBodBean.getDate() + " " + classLiveBodBean.getStartTime() + "~" + classLiveBodBean.getEndTime());
        viewHolder.mTvThumbUpNum.setText(classLiveBodBean.getRecommendNums());
        viewHolder.mTvCollectNum.setText(classLiveBodBean.getCollectNums());
        viewHolder.mTvBrowseNum.setText(classLiveBodBean.getViewNums());


        // A fresh listener on each bind captures the current bean, so a recycled row never reports
        // the entry it held before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(classLiveBodBean);
                }
            }
        });

        // Status 3 clears the badge: empty text and a transparent solid.
        // Status 1 shows live on opaque blue; status 2 shows not started on translucent grey.
        if (classLiveBodBean.getLiveStatus() == 3) {
            viewHolder.stv_status.setText("");
            viewHolder.stv_status.setSolid(Color.TRANSPARENT);
        } else if (classLiveBodBean.getLiveStatus() == 1) {
            viewHolder.stv_status.setText("直播中");
            // 068FF8
            viewHolder.stv_status.setSolid(Color.parseColor("#068FF8"));
        } else if (classLiveBodBean.getLiveStatus() == 2) {
            viewHolder.stv_status.setText("未开始");
            // 45 2B2B2B
            viewHolder.stv_status.setSolid(Color.parseColor("#452B2B2B"));
        }




    }


    /**
     * Caches the views of the shared row layout once per inflated row; the cover and live-flag
     * views are looked up here even though this binder assigns them nothing.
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
        private final SuperTextView stv_status;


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
     * Receives the bean bound to the tapped row; no call is made when the binder was built with a
     * null listener.
     */
    public interface OnClickListener {
        void onClick(HeadMasterCourseBeanV523 classLiveBod);
    }
}
