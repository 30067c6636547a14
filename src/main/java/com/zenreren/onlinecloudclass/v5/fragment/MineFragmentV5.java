/*
 * Shows the "mine" profile screen: user header, shortcuts to collections, follows, history,
 * downloads, notes, settings and about. init finds the views and routes their clicks to this
 * fragment's onClick. lazyLoad fills the header from the static fields of CurrentUser.
 * setUserVisibleHint reveals the note entry and two related views when a homework URL is
 * configured.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allen.library.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v523.activity.NoteActivityV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FileDownloadActivity;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.activity.AboutActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.AttentionActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.CollectActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.SystemSetActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.TrackActivityV5;
import com.zenreren.onlinecloudclass.view.HomeItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

/**
 * 我的
 */
public class MineFragmentV5 extends LazyloadFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";

    private View mViewConference;
    private TextView tv_collect;
    private TextView tv_attention;
    private HomeItemView hiv_conference;
    private HomeItemView hiv_track;
    private CircleImageView civ_head;
    private TextView tv_user_name;
    private TextView tv_info;
    private ImageView iv_scanner;
    private HomeItemView hiv_about;
    private HomeItemView hiv_system;
    private HomeItemView hiv_download;
    private HomeItemView hiv_note;
    private View view_notebook;

    @Override
    public int setContentView() {
        return R.layout.fragment_mine_v5;
    }

    /**
     * Must run before lazyLoad and setUserVisibleHint, which use the view fields it fills.
     */
    @Override
    public void init() {
        tv_collect = rootView.findViewById(R.id.tv_collect);
        tv_attention = rootView.findViewById(R.id.tv_attention);
        hiv_conference = rootView.findViewById(R.id.hiv_conference);
        hiv_track = rootView.findViewById(R.id.hiv_track);
        civ_head = rootView.findViewById(R.id.civ_head);
        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        tv_info = rootView.findViewById(R.id.tv_info);
        iv_scanner = rootView.findViewById(R.id.iv_scanner);
        hiv_about = rootView.findViewById(R.id.hiv_about);
        hiv_system = rootView.findViewById(R.id.hiv_system);
        hiv_download = rootView.findViewById(R.id.hiv_download);
        hiv_note = rootView.findViewById(R.id.hiv_note);
        view_notebook = rootView.findViewById(R.id.view_notebook);
        mViewConference = rootView.findViewById(R.id.view_conference);

        hiv_conference.setOnClickListener(this);
        // Hidden from the start; its listener is still set, so the onClick branch answers if it is
        // ever shown.
        hiv_conference.setVisibility(View.GONE);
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
     * The avatar is fetched only when a photo path exists, so otherwise civ_head keeps the image
     * from the layout.
     */
    @Override
    public void lazyLoad() {
        if (!TextUtils.isEmpty(CurrentUser.PhotoPath)) {
            // Appending the current time in milliseconds makes every load URL unique, so Glide's
            // cache cannot serve an older copy of a changed photo. The custom target puts the
            // result into civ_head.
            Glide.with(this).load(CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTimeInMillis()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    civ_head.setImageDrawable(resource);
                }
            });
        }
        tv_user_name.setText(CurrentUser.UserName);

        // Group name and user ID are joined with one space into a single line.
        tv_info.setText(CurrentUser.GroupName + " " + CurrentUser.UserID);

    }

    /**
     * Dispatches by view id; each view registered in init needs a branch here or its tap does
     * nothing. The scanner branch asks the host MainActivityV5 to start the QR scan.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.hiv_about) {
            startActivity(new Intent(getContext(), AboutActivityV5.class));
        } else if (i == R.id.hiv_conference) {
            ToastUtils.showToast("还在开发中，未开放");
        } else if (i == R.id.hiv_download) {
            startActivity(new Intent(getContext(), FileDownloadActivity.class));
        } else if (i == R.id.hiv_note) {
            callNotetool();
        } else if (i == R.id.hiv_system) {
            SystemSetActivityV5.enterIn(getActivity());
        } else if (i == R.id.hiv_track) {
            startActivity(new Intent(getContext(), TrackActivityV5.class));
        } else if (i == R.id.iv_scanner) {
            ((MainActivityV5) getActivity()).startQrcode();
        } else if (i == R.id.tv_attention) {
            startActivity(new Intent(getContext(), AttentionActivityV5.class));
        } else if (i == R.id.tv_collect) {
            startActivity(new Intent(getContext(), CollectActivityV5.class));
        }
    }


    /**
     * Opens the note screen with this fragment's context.
     */
    private void callNotetool() {
        NoteActivityV523.enterIn(getContext());
    }

    /**
     * Each time the page becomes visible, the note entry, its notebook view and the conference
     * view are shown if the homework URL is non-empty. Nothing here hides them again, so once
     * shown they stay visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(ConstDefine.YU_PING_TAI_HOMEWORK_URL)) {
                hiv_note.setVisibility(View.VISIBLE);
                view_notebook.setVisibility(View.VISIBLE);
                mViewConference.setVisibility(View.VISIBLE);
            }
        }
    }
}
