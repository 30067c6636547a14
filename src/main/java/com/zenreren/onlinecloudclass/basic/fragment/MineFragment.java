/*
 * Builds the user profile tab. It shows the current user's name, group, id and avatar, and turns
 * taps on its entries into screen launches, a QR scan on the host activity, or opening the note
 * tool. Through the LazyloadFragment hooks, setContentView names the layout, init looks up views
 * in rootView and wires click listeners, and lazyLoad fills the text fields. All user data comes
 * from CurrentUser's static fields. onResume reloads the avatar each time, and setUserVisibleHint
 * hides the note entry when note support is off.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mellevia.stu.notetool.callback.OpenNoteCallBack;
import com.mellevia.stu.notetool.utils.NoteToolManager;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.listenclass.common.ListenClassConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.AttentionActivity;
import com.zenreren.onlinecloudclass.basic.activities.CollectActivity;
import com.zenreren.onlinecloudclass.basic.activities.FileDownloadActivity;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.activities.SystemSetActivity;
import com.zenreren.onlinecloudclass.basic.activities.TrackActivity;
import com.zenreren.onlinecloudclass.v5.activity.AboutActivityV5;
import com.zenreren.onlinecloudclass.view.HomeItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

/**
 * 我的
 */
public class MineFragment extends LazyloadFragment implements View.OnClickListener {

    private HomeItemView hiv_system;
    private HomeItemView hiv_about;
    private HomeItemView hiv_track;
    private HomeItemView hiv_conference;

    private TextView tv_collect;
    private TextView tv_attention;

    private ImageView iv_scanner;
    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_info;
    private HomeItemView hiv_download;
    private HomeItemView hiv_note;
    private View mViewNotebook;

    private static final String TAG = "MineFragment";


    /**
     * Layout resource id handed to the base class.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;

    }

    /**
     * Every view comes from rootView and shares this fragment as click listener. hiv_conference is
     * wired and then hidden, so its toast branch in onClick runs only if the view is shown again.
     */
    @Override
    protected void init() {
        tv_collect = rootView.findViewById(R.id.tv_collect);
        tv_attention = rootView.findViewById(R.id.tv_attention);
        hiv_conference = rootView.findViewById(R.id.hiv_conference);//我的会议
        hiv_track = rootView.findViewById(R.id.hiv_track);//我的轨迹
        civ_head = rootView.findViewById(R.id.civ_head);
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        tv_info = rootView.findViewById(R.id.tv_info);
        iv_scanner = rootView.findViewById(R.id.iv_scanner);
        hiv_about = rootView.findViewById(R.id.hiv_about);//关于
        hiv_system = rootView.findViewById(R.id.hiv_system);//系统设置
        hiv_download = rootView.findViewById(R.id.hiv_download);//缓存
        hiv_note = rootView.findViewById(R.id.hiv_note);//笔记
        mViewNotebook = rootView.findViewById(R.id.view_notebook);
        hiv_conference.setOnClickListener(this);
        hiv_conference.setVisibility(View.GONE);//暂时隐藏我的会议
        tv_collect.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        hiv_track.setOnClickListener(this);
        iv_scanner.setOnClickListener(this);
        hiv_download.setOnClickListener(this);
        hiv_system.setOnClickListener(this);
        hiv_note.setOnClickListener(this);
        hiv_about.setOnClickListener(this);
    }

    /**
     * The info line joins GroupName and UserID with one space.
     */
    @Override
    protected void lazyLoad() {
        tv_user_name.setText(CurrentUser.UserName);
        tv_info.setText(CurrentUser.GroupName + " " + CurrentUser.UserID);
    }

    /**
     * The avatar is reloaded on every resume and delivered through a SimpleTarget that sets the
     * drawable on civ_head directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty PhotoPath skips loading and leaves whatever image civ_head already shows.
        if (!TextUtils.isEmpty(CurrentUser.PhotoPath)) {
            //解决图片路径重复时，Glide获取不到最新头像的问题
            Glide.with(this).load(CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    civ_head.setImageDrawable(resource);

                }
            });
        }
    }

    /**
     * The clicked id is checked against each entry in turn. The ids differ, so at most one branch
     * runs per tap; the scanner branch casts the host to MainActivity2.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //我的收藏
        if (id == R.id.tv_collect) {
            Intent intent = new Intent(getContext(), CollectActivity.class);
            startActivity(intent);
        }

        //我的关注
        if (id == R.id.tv_attention) {
            Intent intent = new Intent(getContext(), AttentionActivity.class);
            startActivity(intent);
        }

        //我的会议
        if (id == R.id.hiv_conference) {
            ToastUtils.showToast("还在开发中，未开放");
        }

        //我的轨迹
        if (id == R.id.hiv_track) {
            Intent intent = new Intent(getContext(), TrackActivity.class);
            startActivity(intent);
        }

        //二维码
        if (id == R.id.iv_scanner) {
            ((MainActivity2) getActivity()).startQrcode();
        }

        //关于
        if (id == R.id.hiv_about) {
            Intent intent = new Intent(getContext(), AboutActivityV5.class);
            startActivity(intent);
        }

        //缓存
        if (id == R.id.hiv_download) {
            Intent intent = new Intent(getContext(), FileDownloadActivity.class);
            startActivity(intent);
        }

        //笔记
        if (id == R.id.hiv_note) {
            callNotetool();
        }

        //系统设置
        if (id == R.id.hiv_system) {
            // System settings opens through SystemSetActivity's own entry method rather than a
            // local Intent.
            SystemSetActivity.enterIn(getActivity());
        }

    }

    /**
     * Passes the note URL and the system and subject ids from ListenClassConstDefine, and the
     * school, user id, name, type and token from CurrentUser. Both callbacks are empty, so neither
     * success nor failure reaches the user.
     */
    private void callNotetool() {
        NoteToolManager.getInstance().openZenrerenNoteTool(getActivity(),
                ListenClassConstDefine.notebook_Url,
                CurrentUser.SchoolID,
                CurrentUser.UserID,
                CurrentUser.UserName,
                CurrentUser.UserType,
                CurrentUser.Token,
                ListenClassConstDefine.SysID,
                "智慧课堂",
                ListenClassConstDefine.SubjectID,
                "class1",
                "我的笔记", new OpenNoteCallBack() {
                    @Override
                    public void onFailure(String s) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }

    /**
     * Acts only when the tab becomes visible and ConstDefine.isnotebookable is false: it then
     * hides hiv_note and mViewNotebook. Nothing here shows them again if the flag later turns
     * true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean isnotebookable = ConstDefine.isnotebookable;
            if (!isnotebookable) {
                hiv_note.setVisibility(View.GONE);
                mViewNotebook.setVisibility(View.GONE);
            }
        }
    }
}
