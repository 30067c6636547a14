/*
 * Shows a vertical RecyclerView list through a MultiTypeAdapter in which each item's class picks
 * its view binder: Title items use TitleViewBinder, StudentItem items use StudentItemViewBinder.
 * The list starts empty and both click callbacks do nothing.
 */
package com.zenreren.common.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.adapter.StudentItem;
import com.zenreren.common.adapter.StudentItemViewBinder;
import com.zenreren.common.adapter.Title;
import com.zenreren.common.adapter.TitleViewBinder;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.ijkvideoviewlib.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TyjxTeacherListActivity extends TyjxBaseActivity {

    private MultiTypeAdapter multiTypeAdapter;
    private Items mItems;

    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        __bindViews();

        mItems = new Items();

        multiTypeAdapter = new MultiTypeAdapter();
        // Each class must be registered before an item of that class is bound.
        multiTypeAdapter.register(Title.class, new TitleViewBinder(new TitleViewBinder.OnCLickSubmit() {
            @Override
            public void onCLick() {

            }
        }));
        multiTypeAdapter.register(StudentItem.class, new StudentItemViewBinder(new StudentItemViewBinder.OnStudentItemClickListener() {
            @Override
            public void onClick(StudentItem item) {

            }
        }));

        // The adapter is given mItems before the RecyclerView gets it.
        multiTypeAdapter.setItems(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(multiTypeAdapter);

        // Redraws the list from the current contents of mItems, which are still empty at this
        // point.
        multiTypeAdapter.notifyDataSetChanged();
    }

    private void __bindViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }
}
