/*
 * Shows the group chat history for a date the user picks, and lets the user clear all history.
 * Picking a date sends a history request through SelfStudyService. The reply comes back as a
 * GroupDiscussMessageEvent of type GROUP_HISTORY_MESSAGE on the main thread, and it replaces the
 * displayed messages. The activity is registered with EventBus from onCreate to onDestroy, and its
 * AudioPlayer is shared with the message binder for voice items.
 */
package com.zenreren.onlineclass.selfstudyclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageItemBean;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.constant.GroupDiscussMessageEvent;
import com.zenreren.onlineclass.selfstudyclass.request.RequestHelper;
import com.zenreren.onlineclass.selfstudyclass.response.RecentHistoryResponse;
import com.zenreren.onlineclass.selfstudyclass.view.PopChooseDaySelfStudy;
import com.zenreren.onlineclass.selfstudyclass.view.voice.AudioPlayer;
import com.zenreren.onlineclass.selfstudyclass.ws.SelfStudyService;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 自主课堂
 */
public class SelfStudyHistoryChatActivity extends BaseActivity {
    private ConstraintLayout mClTitle;
    private ImageView mIvLeftBack;
    private TextView mTvTitle;
    private ImageView mIvDeleteHistory;
    private RecyclerView mRvGroupInfo;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private TextView mTvTalkEmpty;
    private ImageView iv_select_date;
    /**
     * Created on first use and then reused, so each tap toggles the same popup.
     */
    private PopChooseDaySelfStudy popChooseWeek;
    private AudioPlayer mAudioPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_study_histrory_chat);
        // Registered before init runs, because init opens the date picker whose selection leads to
        // the history event.
        EventBus.getDefault().register(this);
        initView();
        init();
    }

    private void init() {
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mAudioPlayer = new AudioPlayer(this);
        // The binder gets the activity's AudioPlayer, so onDestroy can stop whatever it is
        // playing.
        mCourseAdapter.register(MessageItemBean.class, new MessageViewItemBinder(this, mAudioPlayer, null));
        mCourseAdapter.setItems(mCourseItems);
        mRvGroupInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvGroupInfo.setAdapter(mCourseAdapter);
        mIvDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitActivity();
            }
        });

        iv_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDate();
            }
        });
        // Opens the date picker at once, so the user chooses a day before any history is shown.
        showSelectDate();

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Delayed by 100 ms so the RecyclerView can lay out the new items after notifyDataSetChanged
     * before it scrolls to the end.
     */
    private void scrollToBottom() {
        mRvGroupInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvGroupInfo.smoothScrollToPosition(mCourseItems.size());
            }
        }, 100);
    }

    private void showSelectDate() {
        if (popChooseWeek == null) {
            popChooseWeek = new PopChooseDaySelfStudy(this, new PopChooseDaySelfStudy.OnCallBackListener() {
                @Override
                public void onSelect(String dateStr) {
                    // Only sends the request. The messages arrive later through receiveMessage.
                    SelfStudyService.sendMessageByGroup(RequestHelper.getHistoryByDate(dateStr, true));
                }
            }) {
                @Override
                public void onItemClic(int position) {

                }
            };
        }

        if (popChooseWeek.isShowing()) {
            popChooseWeek.dismiss();
        } else {
            popChooseWeek.showPopupWindow();
        }
    }


    private void initView() {
        mIvLeftBack = findViewById(R.id.iv_left_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvDeleteHistory = findViewById(R.id.iv_delete_history);
        mRvGroupInfo = findViewById(R.id.rv_group_info);
        mClTitle = findViewById(R.id.cl_title);
        mTvTalkEmpty = findViewById(R.id.tv_talk_empty);
        iv_select_date = findViewById(R.id.iv_select_date);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(GroupDiscussMessageEvent event) {
        // Other event types, including the clear event this activity posts itself, are ignored
        // here.
        if (event.getMsgType().equals("GROUP_HISTORY_MESSAGE")) {
            // Each reply replaces the whole list instead of adding to it, so choosing another date
            // shows only that date's messages.
            mCourseItems.clear();
            // Unchecked cast: the event payload for this type is expected to be a List of
            // RecentHistoryResponse.
            List<RecentHistoryResponse> courseItemList = (List<RecentHistoryResponse>) event.getObject();
            for (RecentHistoryResponse recentHistoryResponse : courseItemList) {
                MessageItemBean bean = new MessageItemBean();
                bean.setUserId(recentHistoryResponse.getSenderID());
                bean.setUserName(recentHistoryResponse.getSenderName());
                bean.setPhotoPath(recentHistoryResponse.getSenderPhotoPath());
                bean.setContentStr(recentHistoryResponse.getMsgContent());
                bean.setMsgId(recentHistoryResponse.getMsgID());
                bean.setMessageType(recentHistoryResponse.getMsgType());
                bean.setCreateTime(recentHistoryResponse.getCreateTime());
                mCourseItems.add(bean);
            }
            // The empty-hint label is shown when the chosen date returned no messages.
            if (mCourseItems.size() > 0) {
                mTvTalkEmpty.setVisibility(View.GONE);
            } else {
                mTvTalkEmpty.setVisibility(View.VISIBLE);
            }
            mCourseAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 清空聊天记录的对话框
     */
    private void showExitActivity() {
        float sub = 0.5f;
        // Tablets get a smaller width value for the dialog.
        if (DeviceUtils.isTablet()) {
            sub = 0.4f;
        }
        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("确定要清空所有聊天记录吗?")
                .setCanceledOnTouchOutside(false)
                .setWidth(sub)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request goes to the server, and the local list is cleared at
                        // once without waiting for a reply.
                        SelfStudyService.sendMessageByGroup(RequestHelper.deleteHistory());
                        mCourseItems.clear();
                        mCourseAdapter.notifyDataSetChanged();
                        mTvTalkEmpty.setVisibility(View.VISIBLE);
                        // Tells other subscribers that the history was cleared; the payload is
                        // null.
                        EventBus.getDefault().post(new GroupDiscussMessageEvent("CLEAR_GROUP_HISTORY_MESSAGE", null));
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getSupportFragmentManager());
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The player is paused and released only if it is playing at destroy time.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            mAudioPlayer.release();
        }
        super.onDestroy();
    }
}
