/*
 * Shows a group's member roster in a five-column grid, with the member count in the title and the
 * group name on a SuperTextView row. onCreate inflates the layout, initView binds the views, and
 * init reads the member list and the name from the launching Intent. init then wires a
 * MultiTypeAdapter with a GroupMemberViewItemBinder for UserListDTO items, fills it and sets the
 * click listeners. The back arrow finishes the screen, and the mTvScanJoinGroup row opens
 * GroupHistoryChatActivity.
 */
package com.zenreren.onlineclass.selfstudyclass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.zenreren.onlineclass.selfstudyclass.BaseActivity;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.adapter.GroupMemberViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.view.GroupMeberSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GroupDiscussGroupInfoActivity extends BaseActivity {


    private ImageView mIvLeftBack;
    private TextView mTvTitle;
    private RecyclerView mRvGroupInfo;
    private SuperTextView mTvGroupInfo;
    private SuperTextView mTvScanJoinGroup;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;


    private List<MemberResult.DataDTO.UserListDTO> mUserList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_discuss_group_info);
        initView();
        // init must run after initView, because it writes to the views that initView looks up.
        init();

    }


    private void initView() {
        mIvLeftBack = findViewById(R.id.iv_left_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRvGroupInfo = findViewById(R.id.rv_group_info);
        mTvGroupInfo = findViewById(R.id.tv_group_info);
        mTvScanJoinGroup = findViewById(R.id.tv_scan_join_group);
    }

    private void init() {

        // The caller must put a Serializable List of UserListDTO under "data". The cast is
        // unchecked, and the size() call below dereferences the result, so a missing extra fails
        // there.
        mUserList = (List<MemberResult.DataDTO.UserListDTO>) getIntent().getSerializableExtra("data");
        mTvGroupInfo.setRightString(getIntent().getStringExtra("groupName"));
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        GroupMemberViewItemBinder mGroupMemberViewItemBinder = new GroupMemberViewItemBinder();
        mCourseAdapter.register(MemberResult.DataDTO.UserListDTO.class, mGroupMemberViewItemBinder);
        mCourseAdapter.setItems(mCourseItems);
        // Five members per row; for example, a roster of 12 fills two full rows and 2 cells of a
        // third.
        mRvGroupInfo.setLayoutManager(new GridLayoutManager(this, 5));
        mTvTitle.setText("小组信息(" + mUserList.size() + "人)");

        mRvGroupInfo.addItemDecoration(new GroupMeberSpaceItemDecoration());

        mRvGroupInfo.setAdapter(mCourseAdapter);

        // The adapter holds this same Items list, and the first layout pass runs after onCreate
        // returns. So adding the members after setAdapter needs no notify call.
        mCourseItems.addAll(mUserList);

        setListener();
    }


    private void setListener() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvScanJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the history screen without passing any extras.
                Intent intent = new Intent(GroupDiscussGroupInfoActivity.this, GroupHistoryChatActivity.class);
                startActivity(intent);
            }
        });

    }


}
