/*
 * Builds the side menu. Its header shows the user's photo, name, ID and role label, read from
 * CurrentUser and ConstDefine static state. Each menu entry is wired to open its own activity. The
 * entry for switching identity is hidden when only one identity code exists. The capture, replay
 * and video entries are shown or hidden according to the current identity code. onCreateView must
 * run initView before init, because init uses the views that initView looks up.
 */
package com.zenreren.onlinecloudclass.v523.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v523.activity.NoteActivityV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.FrameWorkBaseFragment;
import com.zenreren.onlinecloudclass.v523.SystemSetActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.CaptureActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.PlaybackActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.SelectIdentityActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.WatchBodListActivityV523;
import com.zenreren.onlinecloudclass.view.HomeItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

/**
 * Description:侧滑Menu
 */
public class SlideFragmentV523 extends FrameWorkBaseFragment {

    /**
     * The three header views show the user's photo, name, and the "ID | role" line.
     */
    private TextView tv_user_name;
    private TextView tv_info;
    private CircleImageView iv_head;

    //查看回放
    private HomeItemView mTvPlayback;
    private HomeItemView mTvCapture;
    //录像管理
    private HomeItemView mTvVideo;
    //我的笔记
    private HomeItemView hiv_note;
    //切换身份
    private HomeItemView mTvSwitchStatus;

    private HomeItemView mHivSystem;

    public SlideFragmentV523() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slidemenu_v523, container, false);
        initView(view);
        init();
        return view;
    }

    private void init() {
        if (!TextUtils.isEmpty(CurrentUser.PhotoPath)) {
            // Adding the current time in milliseconds as a query parameter makes the URL differ on
            // each load, so Glide fetches the photo again instead of reusing a cached copy.
            Glide.with(this).load(CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis()).into(iv_head);
        }
        tv_user_name.setText(CurrentUser.UserName);
        // The font is loaded from the assets on each init call and applied to both header lines.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PingFang_SC.ttf");
        tv_user_name.setTypeface(typeface);
        tv_info.setTypeface(typeface);
        // A code outside the four checked ones leaves the label empty, so the line reads "ID | ".
        String status = "";
        if (ConstDefine.CurrentIdentityCode.equals("IC0012")) {
            status = "班主任";
        } else if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
            status = "校领导";
        } else if (ConstDefine.CurrentIdentityCode.equals("IC0011")) {
            status = "任课老师";
        } else if (ConstDefine.CurrentIdentityCode.equals("IC0015")) {
            status = "家长";
        }
        //身份信息显示
        tv_info.setText(CurrentUser.UserID + " | " + status);

        mTvPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry opens the watch list screen, while the entry below labelled as video
                // management opens PlaybackActivityV523.
                WatchBodListActivityV523.enterIn(getActivity());
            }
        });
        mTvCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivityV523.enterIn(getActivity());
            }
        });
        mTvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackActivityV523.enterIn(getActivity());
            }
        });
        hiv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteActivityV523.enterIn(getContext());
            }
        });
        mHivSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemSetActivityV523.enterIn(getActivity());
            }
        });
        mTvSwitchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectIdentityActivityV523.enterIn(getActivity());
            }
        });
        // Checks for a size of exactly one; with an empty list the switch entry stays visible.
        if (ConstDefine.IdentityCodeList.size() == 1) {
            mTvSwitchStatus.setVisibility(View.GONE);
        }

        // Only these three codes are checked; for any other code, such as IC0015, the three
        // entries keep the visibility set in the layout.
        if (ConstDefine.CurrentIdentityCode.equals("IC0012")) {
            mTvCapture.setVisibility(View.VISIBLE);
            mTvPlayback.setVisibility(View.VISIBLE);
            mTvVideo.setVisibility(View.VISIBLE);
        } else if (ConstDefine.CurrentIdentityCode.equals("IC0011")) {
            mTvCapture.setVisibility(View.GONE);
            mTvPlayback.setVisibility(View.GONE);
            mTvVideo.setVisibility(View.GONE);
        } else if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
            mTvCapture.setVisibility(View.GONE);
            mTvPlayback.setVisibility(View.GONE);
            mTvVideo.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        iv_head = view.findViewById(R.id.iv_head);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_info = view.findViewById(R.id.tv_info);
        mTvPlayback = view.findViewById(R.id.tv_playback);
        mTvCapture = view.findViewById(R.id.tv_capture);
        mTvVideo = view.findViewById(R.id.tv_video);
        hiv_note = view.findViewById(R.id.hiv_note);
        mTvSwitchStatus = view.findViewById(R.id.tv_switch_identity);
        mHivSystem = view.findViewById(R.id.hiv_system);
    }
}
