/*
 * Shows a group-info screen: onCreate inflates activity_group_info, then initView stores the
 * return and title text views, the group RecyclerView and the QR-code SuperTextView in fields. No
 * listeners, adapter or data are attached here, so the screen shows only what the layout itself
 * defines.
 */
package com.zenreren.listenclass.v3.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.ui.ListenclassBaseActivity;

public class GroupInfoActivity extends ListenclassBaseActivity {

    private TextView mTvAboutReturn;
    private TextView mTvAboutTitle;
    private RecyclerView mRvGroupInfo;
    private SuperTextView mStQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        initView();
    }

    private void initView() {
        mTvAboutReturn = (TextView) findViewById(R.id.tv_about_return);
        mTvAboutTitle = (TextView) findViewById(R.id.tv_about_title);
        mRvGroupInfo = (RecyclerView) findViewById(R.id.rv_group_info);
        mStQrcode = findViewById(R.id.st_qrcode);
    }
}
