/*
 * Renders one homework row as a header plus a collapsible bottom section. Each bind builds the
 * header title from the item. It then either fills the bottom section from the item's loaded task
 * detail or hides that section. When filling, it rebuilds one file view per attachment and one
 * student view per answer. Every clickable part forwards to the one OnCusClickListener given to
 * the constructor: header clicks pass the row's adapter position, the rest pass the bound item.
 * Listeners are reattached on every bind, so each closure refers to the item the recycled holder
 * currently shows.
 */
package com.zenreren.common.v523.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.common.v523.bean.HomeworkItemV523;
import com.zenreren.common.v523.bean.TaskDetailBeanV523;
import com.zenreren.common.v523.view.FileViewV523;
import com.zenreren.common.v523.view.StudentSubmitViewV523;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 老师班级作业页-作业列表
 */
public class HomeWorkItemViewBinderV523 extends ItemViewBinder<HomeworkItemV523, HomeWorkItemViewBinderV523.ViewHolder> {

    /**
     * May be null; every click handler checks it before calling, so clicks are then ignored.
     */
    private OnCusClickListener onItemClickListener;

    /**
     * Caches the row's views once per inflated layout, so binds don't repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvClassTaskName;
        private final TextView tv_submit_num;
        private final TextView tv_not_submit_num;
        private final TextView tv_urge;
        private final TextView tv_intro;
        private final LinearLayout ll_content;
        private final LinearLayout ll_user;
        private final ConstraintLayout cl_bottom;
        private final ImageView iv_drop;
        private final TextView tv_look_detail;

        ViewHolder(View view) {
            super(view);
            mTvClassTaskName = view.findViewById(R.id.tv_class_task_name);
            tv_submit_num = view.findViewById(R.id.tv_submit_num);
            tv_not_submit_num = view.findViewById(R.id.tv_not_submit_num);
            tv_urge = view.findViewById(R.id.tv_urge);
            tv_intro = view.findViewById(R.id.tv_intro);
            ll_content = view.findViewById(R.id.ll_content);
            ll_user = view.findViewById(R.id.ll_user);
            cl_bottom = view.findViewById(R.id.cl_bottom);
            iv_drop = view.findViewById(R.id.iv_drop);
            tv_look_detail = view.findViewById(R.id.tv_look_detail);
        }
    }

    public HomeWorkItemViewBinderV523(OnCusClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_class_task_v523, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HomeworkItemV523 classTask) {
        // Only the part before the first space is kept, so a value like "A B" becomes "A". An
        // empty value, or one with no space, is used whole, and a null value is printed as the
        // text null by the concatenation below.
        String createTime = classTask.getCreateTime();
        if (!TextUtils.isEmpty(createTime) && createTime.contains(" ")) {
            String[] split = createTime.split(" ");
            createTime = split[0];
        }
        String name = createTime + "的作业 - " + classTask.getTaskName();
        holder.mTvClassTaskName.setText(name);
        // The title and the arrow report the same click. getPosition is read at click time, so the
        // position stays current if rows moved after binding.
        holder.mTvClassTaskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(holder));
                }
            }
        });
        holder.iv_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(holder));
                }
            }
        });

        // The section opens only when the item is flagged open and its detail has been loaded; an
        // open item without detail is drawn collapsed with the down arrow.
        if (classTask.isOpen() && classTask.getTaskDetailBeanV523() != null) {
            holder.cl_bottom.setVisibility(View.VISIBLE);
            holder.iv_drop.setImageResource(R.drawable.tyjxijk_select_grade_up_black_v522);
            TaskDetailBeanV523 taskDetailBean = classTask.getTaskDetailBeanV523();
            int commitStudentCount = classTask.getCommitStudentCount();
            holder.tv_submit_num.setText(commitStudentCount + "人");
            int unCommitStudentCount = classTask.getUnCommitStudentCount();
            holder.tv_not_submit_num.setText(unCommitStudentCount + "人");
            holder.tv_intro.setText(classTask.getTaskIntro());
            // Holders are recycled, so each container must be emptied before refilling; without
            // this, views from earlier binds would pile up.
            holder.ll_content.removeAllViews();
            // A null file list leaves the attachment area empty.
            if (taskDetailBean.getFileList() != null) {
                for (int i = 0; i < taskDetailBean.getFileList().size(); i++) {
                    String url = taskDetailBean.getFileList().get(i).getFileUrl();
                    String fileName = taskDetailBean.getFileList().get(i).getFileName();
                    FileViewV523 fileView = new FileViewV523(holder.itemView.getContext());
                    fileView.setFile(url, fileName);
                    holder.ll_content.addView(fileView);
                }
            }

            holder.ll_user.removeAllViews();

            if (taskDetailBean.getAnswerList() != null) {
                for (int i = 0; i < taskDetailBean.getAnswerList().size(); i++) {
                    TaskDetailBeanV523.AnswerListDTO item = taskDetailBean.getAnswerList().get(i);
                    StudentSubmitViewV523 userView = new StudentSubmitViewV523(holder.itemView.getContext());
                    // Students are numbered from one, in the order of the answer list.
                    userView.setUser(i + 1, item);
                    holder.ll_user.addView(userView);
                    userView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only answer type 2 reacts. A submitted answer (isCommit 1) opens the
                            // whole task rather than the single student's answer, and any other
                            // commit value shows a not-submitted toast. Other answer types ignore
                            // the tap.
                            if (classTask.getAnswerType() == 2) {
                                if (item.getIsCommit() == 1) {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onLookHomeworkClick(classTask);
                                    }
                                } else {
                                    ToastUtils.showShort("未提交作业!");
                                }
                            }
                        }
                    });
                }
            }

        } else {
            // Collapsing only hides the section; the old file and student views stay inside until
            // the next expanded bind clears them.
            holder.cl_bottom.setVisibility(View.GONE);
            holder.iv_drop.setImageResource(R.drawable.tyjxijk_select_grade_down_black_v522);
        }

        holder.tv_urge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickUrge(classTask);
                }
            }
        });
        // setFlags replaces every paint flag with the underline alone, so anti-aliasing has to be
        // switched back on afterwards; swapping the two calls would drop it.
        holder.tv_urge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.tv_urge.getPaint().setAntiAlias(true);//抗锯齿

        // The details link and both count labels all lead to the same view-homework callback with
        // the bound item.
        holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLookHomeworkClick(classTask);
                }
            }
        });

        holder.tv_submit_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLookHomeworkClick(classTask);
                }
            }
        });

        holder.tv_not_submit_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLookHomeworkClick(classTask);
                }
            }
        });
    }


    /**
     * Callbacks raised by the row; only onItemClick receives a position, the others receive the
     * item itself.
     */
    public interface OnCusClickListener {

        void onItemClick(int pos);

        //催交作业
        void onClickUrge(HomeworkItemV523 homeworkItem);

        //查看作业
        void onLookHomeworkClick(HomeworkItemV523 homeworkItem);
    }

}
