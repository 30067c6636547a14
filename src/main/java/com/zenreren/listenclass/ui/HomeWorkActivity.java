/*
 * Hosts the student task fragment for the course and classroom passed in the intent, together with
 * FTP info, and closes on the return button. It listens to EventBus for TCP messages between
 * onCreate and onDestroy.
 */
package com.zenreren.listenclass.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.view.StudentTaskFragment;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.MessageEvent;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkActivity extends ListenclassBaseActivity {
    private Fragment fragment;
    private String mcourseId;
    private String mclassRoomName;
    private String mclassroomId;
    private FtpInfo mFtpInfo = new FtpInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        EventBus.getDefault().register(this);
        mcourseId = getIntent().getStringExtra("courseId");
        mclassroomId = getIntent().getStringExtra("classroomId");
        mclassRoomName = getIntent().getStringExtra("classRoomName");
        mFtpInfo = (FtpInfo) getIntent().getSerializableExtra("ftpinfo");
        init();
    }

    private void init() {
        //个人作业
        fragment = getSupportFragmentManager().findFragmentByTag("homework");
        if (fragment == null) {
            fragment = StudentTaskFragment.getInstance(mcourseId, mclassroomId, mclassroomId, mFtpInfo);
            getSupportFragmentManager().beginTransaction().add(R.id.home_fragment, fragment, "homework").commitAllowingStateLoss();
        }
        findViewById(R.id.tv_download_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {
        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String message = (String) event.getObject();
            String[] fields = message.split("\\|");
            KLog.i(message);
            String msgType = fields[1];
            switch (msgType) {
                // PT_HomeWork carries the classroom id in field 2 and the course id in field 4.
                // Only the stored values change; the fragment already shown keeps its arguments.
                case "PT_HomeWork":
                    mcourseId = fields[4];
                    mclassroomId = fields[2];
                    break;
            }
        }
    }
}
