/*
 * Shows today's group chat history and lets the user clear it. init builds a vertical list backed
 * by a MultiTypeAdapter, with a MessageViewItemBinder that shares one AudioPlayer, then sends a
 * history-by-date request for the current day through SelfStudyService. The list is filled only
 * when a GROUP_HISTORY_MESSAGE event reaches receiveMessage on the main thread, which rebuilds the
 * items and scrolls to the end. The delete icon opens a confirmation dialog that sends a delete
 * request, empties the list and posts CLEAR_GROUP_HISTORY_MESSAGE. onDestroy stops the audio and
 * unregisters from EventBus.
 */
package com.zenreren.onlineclass.selfstudyclass.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.zenreren.onlineclass.selfstudyclass.BaseActivity;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageItemBean;
import com.zenreren.onlineclass.selfstudyclass.adapter.MessageViewItemBinder;
import com.zenreren.onlineclass.selfstudyclass.constant.GroupDiscussMessageEvent;
import com.zenreren.onlineclass.selfstudyclass.request.RequestHelper;
import com.zenreren.onlineclass.selfstudyclass.response.RecentHistoryResponse;
import com.zenreren.onlineclass.selfstudyclass.view.PopChooseDaySelfStudy;
import com.zenreren.onlineclass.selfstudyclass.view.voice.AudioPlayer;
import com.zenreren.onlineclass.selfstudyclass.ws.SelfStudyService;
import com.mylhyl.circledialog.CircleDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHistoryChatActivity extends BaseActivity {


    private ImageView mIvLeftBack;
    private TextView mTvTitle;
    private RecyclerView mRvGroupInfo;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    private PopChooseDaySelfStudy popChooseWeek;

    private ConstraintLayout mClTitle;
    private ImageView mIvDeleteHistory;
    private TextView mTvTalkEmpty;
    private AudioPlayer mAudioPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_histrory_chat);
        // Registering happens before init sends the history request, so the reply event already
        // has a subscriber by the time it can be posted.
        EventBus.getDefault().register(this);
        initView();
        init();

    }

    private void init() {
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mAudioPlayer = new AudioPlayer(this);

        // One AudioPlayer is handed to the binder, so all rows share it and onDestroy can stop it
        // in one place.
        mCourseAdapter.register(MessageItemBean.class, new MessageViewItemBinder(this, mAudioPlayer, null));


        mCourseAdapter.setItems(mCourseItems);
        mRvGroupInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mRvGroupInfo.setAdapter(mCourseAdapter);


        mIvDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDate();
            }
        });

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Today's date in the device's default time zone, formatted yyyy-MM-dd; only this day's
        // history is requested.
        String dayTime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));

        SelfStudyService.sendMessageByGroup(RequestHelper.getHistoryByDate(dayTime, false));

    }


    private void scrollToBottom() {
        mRvGroupInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay lets the list changed by notifyDataSetChanged be laid out
                // before scrolling. The target is the item count, which is the end of the list.
                mRvGroupInfo.smoothScrollToPosition(mCourseItems.size());
            }
        }, 100);
    }


    /**
     * Goes straight to the clear-history confirmation dialog.
     */
    private void showSelectDate() {
        showExitActivity();

    }


    private void initView() {
        mIvLeftBack = findViewById(R.id.iv_left_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvDeleteHistory = findViewById(R.id.iv_delete_history);
        mRvGroupInfo = findViewById(R.id.rv_group_info);
        mClTitle = findViewById(R.id.cl_title);
        mTvTalkEmpty = findViewById(R.id.tv_talk_empty);
    }

    /**
     * Shows the popup below the anchor; from API 24 it is placed by screen position,
     * and above API 24 its height is limited to the space left beneath the anchor.
     */
    public void showAsDropDownAt(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT > 24) {
                // Free height below the anchor is the display height minus the anchor's top minus
                // its height. For example, a display of 1920, an anchor top of 200 and an anchor
                // height of 100 give 1620, and with yOff 20 the popup height becomes 1600.
                int spaceBelow = ((WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - location[1] - anchor.getHeight();
                popupWindow.setHeight(spaceBelow - yOff);
            }
            // Y is the anchor's bottom edge plus yOff in screen coordinates, 320 in the example
            // above, while xOff is used as the x position directly rather than as an offset from
            // the anchor.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, location[1] + anchor.getHeight() + yOff);
        } else {
            // Below API 24, the framework's own drop-down placement is used.
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }


    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Scales by the display density and adds 0.5 before truncating, which rounds half up for
        // positive values. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Runs on the main thread, so it may touch views even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(GroupDiscussMessageEvent msg) {
        // Only GROUP_HISTORY_MESSAGE is handled; every other type, including this screen's own
        // CLEAR_GROUP_HISTORY_MESSAGE post, is ignored. The event's type must be non-null, because
        // equals is called on it.
        if (msg.getMsgType().equals("GROUP_HISTORY_MESSAGE")) {

            // Each reply replaces the whole list rather than appending to it.
            mCourseItems.clear();

            // The cast is unchecked, so the event object must be a List of RecentHistoryResponse;
            // a null list fails at the loop.
            List<RecentHistoryResponse> responseList = (List<RecentHistoryResponse>) msg.getObject();

            for (RecentHistoryResponse recentHistoryResponse : responseList) {
                MessageItemBean messageItemBean = new MessageItemBean();

                messageItemBean.setUserId(recentHistoryResponse.getSenderID());
                messageItemBean.setUserName(recentHistoryResponse.getSenderName());
                messageItemBean.setPhotoPath(recentHistoryResponse.getSenderPhotoPath());
                messageItemBean.setContentStr(recentHistoryResponse.getMsgContent());
                messageItemBean.setMsgId(recentHistoryResponse.getMsgID());
                messageItemBean.setMessageType(recentHistoryResponse.getMsgType());
                messageItemBean.setCreateTime(recentHistoryResponse.getCreateTime());
                mCourseItems.add(messageItemBean);

            }

            // The empty label is only hidden here, so an empty reply leaves its visibility as it
            // was.
            if (mCourseItems.size() > 0) {

                mTvTalkEmpty.setVisibility(View.GONE);


            }

            mCourseAdapter.notifyDataSetChanged();
            scrollToBottom();


        }

    }


    private void showExitActivity() {


        new CircleDialog.Builder()
                .setTitle("提示")
                .setSubTitle("确定要清空聊天记录吗?")
                .setCanceledOnTouchOutside(false)
                .setWidth(0.7f)

                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The local list is cleared right after the request is sent, without
                        // waiting for a server reply.
                        SelfStudyService.sendMessageByGroup(RequestHelper.deleteHistory());
                        mCourseItems.clear();

                        mCourseAdapter.notifyDataSetChanged();

                        mTvTalkEmpty.setVisibility(View.VISIBLE);
                        // Posted with a null object so that other subscribers can clear their
                        // copies; receiveMessage here skips this type.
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
        // Pause and release happen only while audio is playing; a player that is not playing is
        // left as it is.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            mAudioPlayer.release();
        }
        // Unregistering before super.onDestroy means no further events reach the destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
