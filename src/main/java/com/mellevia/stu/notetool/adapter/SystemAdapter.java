package com.mellevia.stu.notetool.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.notetool.model.MySystemBean;

import java.util.List;

/**
 * Grid of systems on the note picker; the selected one is highlighted (the subject grid's look).
 */
public class SystemAdapter extends SubjectAdapter {

    public SystemAdapter(Context context, List<MySystemBean> dataList, RecyclerView recyclerView) {
        super(context, recyclerView, dataList);
    }

    @Override
    protected String nameOf(Object bean) {
        return ((MySystemBean) bean).getSystemName();
    }
}
