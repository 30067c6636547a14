/*
 * Binds ClassRoomBeanV523 entries into a two-line row: the entry's time, and its address followed
 * by a class name that is fixed when the binder is built. A tap on a row forwards that row's bean
 * to the optional listener.
 */
package com.zenreren.onlinecloudclass.v523.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v523.bean.ClassRoomBeanV523;
import com.zenreren.onlinecloudclass.R;

import me.drakeet.multitype.ItemViewBinder;

public class BodListItemViewBinderV523 extends ItemViewBinder<ClassRoomBeanV523, BodListItemViewBinderV523.ViewHolder> {

    private final OnClickListener mOnClickListener;
    private final String className;

    public BodListItemViewBinderV523(String className, OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        this.className = className;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_bod_list_v523, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ClassRoomBeanV523 classLiveBodBean) {
        viewHolder.tv_course_time.setText(classLiveBodBean.getTime());
        // className is the same for every row of this binder; the per-entry address comes first,
        // then one space, so address "R1" and class "C2" give "R1 C2".
        viewHolder.tv_classroom_addr.setText(classLiveBodBean.getAddr() + " " + className);

        // The listener is rebuilt on each bind, so a recycled row passes the bean it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(classLiveBodBean);
                }
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_course_time;
        private final TextView tv_classroom_addr;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_classroom_addr = itemView.findViewById(R.id.tv_classroom_addr);
        }
    }

    public interface OnClickListener {
        void onClick(ClassRoomBeanV523 classLiveBod);
    }
}
