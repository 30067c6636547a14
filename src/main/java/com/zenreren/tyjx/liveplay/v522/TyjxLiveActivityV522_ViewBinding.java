/*
 * Finds the live-play screen's views under a root view, stores each one in a field of the
 * activity, and routes clicks on the return and fullscreen views to the activity's click handler;
 * unbind reverses all of this. The constructor does every lookup at once, so each id listed must
 * exist under the root with a matching class, or construction stops at the first missing or
 * mismatched view. The two clickable views are also held in this object's own fields, because
 * unbind still needs them after it has nulled the activity's fields. unbind works once per
 * instance, and a second call throws.
 */
package com.zenreren.tyjx.liveplay.v522;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.daniulive.smartplayer.DaniuVideoView;
import com.zenreren.base.authentication.view.CircularImageView;
import com.zenreren.common.v522.view.MyTabViewV522;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.zenreren.tyjx.liveplay.view.VideoStateView;

public class TyjxLiveActivityV522_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set in the constructor and nulled by unbind,
     * which treats null here as the marker that bindings were already cleared.
     */
    private TyjxLiveActivityV522 target;

    /**
     * Held apart from target.ivlivereturn so that unbind can still remove the listener after the
     * activity's copy has been set to null. fullscreenView plays the same role for mIvFullscreen.
     */
    private View liveReturnView;
    private View fullscreenView;

    /**
     * Uses the window's decor view as the search root. The activity's content view must already be
     * set before this runs, or the first required lookup finds nothing and throws.
     */
    public TyjxLiveActivityV522_ViewBinding(final TyjxLiveActivityV522 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view that contains every id below. Assignments happen in order, so if
     * one lookup fails partway, the fields before it in target are already set and the ones after
     * it keep their old values.
     */
    public TyjxLiveActivityV522_ViewBinding(final TyjxLiveActivityV522 target, View source) {
        this.target = target;
        // The raw View is fetched first because it is needed twice: once cast into the field, and
        // once kept here for the listener. The description string names both the field and the
        // method, and ButterKnife puts it in the exception message when the id is absent.
        View view = Utils.findRequiredView(source, R.id.iv_live_return, "field 'ivlivereturn' and method 'onViewClicked'");
        target.ivlivereturn = Utils.castView(view, R.id.iv_live_return, "field 'ivlivereturn'", ImageView.class);
        this.liveReturnView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap on return reaches onViewClicked only once. Both clickable
        // views share this handler, which receives the tapped view and must tell the two apart
        // from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of these calls finds the id under source and casts it to the given class. A missing
        // view, or a view of another class, throws an exception that names the field from the
        // description string.
        target.clLiveTitle = Utils.findRequiredViewAsType(source, R.id.cl_live_title, "field 'clLiveTitle'", ConstraintLayout.class);
        target.ivTakepic = Utils.findRequiredViewAsType(source, R.id.iv_takepic, "field 'ivTakepic'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DaniuVideoView.class);
        target.mAppVideoReplayIcon = Utils.findRequiredViewAsType(source, R.id.app_video_replay_icon, "field 'mAppVideoReplayIcon'", ImageView.class);
        target.mAppVideoReplay = Utils.findRequiredViewAsType(source, R.id.app_video_replay, "field 'mAppVideoReplay'", LinearLayout.class);
        target.mAppVideoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'mAppVideoVolumeIcon'", ImageView.class);
        target.mAppVideoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'mAppVideoVolume'", TextView.class);
        target.mAppVideoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'mAppVideoVolumeBox'", LinearLayout.class);
        target.mAppVideoBrightnessIcon = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_icon, "field 'mAppVideoBrightnessIcon'", ImageView.class);
        target.mAppVideoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'mAppVideoBrightness'", TextView.class);
        target.mAppVideoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'mAppVideoBrightnessBox'", LinearLayout.class);
        target.mAppVideoFastForward = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward, "field 'mAppVideoFastForward'", TextView.class);
        target.mAppVideoFastForwardTarget = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_target, "field 'mAppVideoFastForwardTarget'", TextView.class);
        target.mAppVideoFastForwardAll = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_all, "field 'mAppVideoFastForwardAll'", TextView.class);
        target.mAppVideoFastForwardBox = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_box, "field 'mAppVideoFastForwardBox'", LinearLayout.class);
        target.mAppVideoCenterBox = Utils.findRequiredViewAsType(source, R.id.app_video_center_box, "field 'mAppVideoCenterBox'", FrameLayout.class);
        target.mAppVideoStatusText = Utils.findRequiredViewAsType(source, R.id.app_video_status_text, "field 'mAppVideoStatusText'", TextView.class);
        target.mAppVideoStatus = Utils.findRequiredViewAsType(source, R.id.app_video_status, "field 'mAppVideoStatus'", LinearLayout.class);
        target.mAppVideoLoading = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'mAppVideoLoading'", ProgressBar.class);
        target.mAppVideoPlay = Utils.findRequiredViewAsType(source, R.id.app_video_play, "field 'mAppVideoPlay'", ImageView.class);
        target.mAppVideoCurrentTime = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'mAppVideoCurrentTime'", TextView.class);
        target.mAppVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'mAppVideoSeekBar'", SeekBar.class);
        target.mAppVideoEndTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'mAppVideoEndTime'", TextView.class);
        target.mAppVideoFullscreen = Utils.findRequiredViewAsType(source, R.id.app_video_fullscreen, "field 'mAppVideoFullscreen'", ImageView.class);
        target.mAppVideoBottomBox = Utils.findRequiredViewAsType(source, R.id.app_video_bottom_box, "field 'mAppVideoBottomBox'", RelativeLayout.class);
        target.mAppVideoFinish = Utils.findRequiredViewAsType(source, R.id.app_video_finish, "field 'mAppVideoFinish'", ImageView.class);
        target.mAppVideoTitle = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'mAppVideoTitle'", TextView.class);
        target.mAppVideoTopBox = Utils.findRequiredViewAsType(source, R.id.app_video_top_box, "field 'mAppVideoTopBox'", LinearLayout.class);
        // Same two-step pattern as the return button: look up the view, cast it into the field,
        // keep it for the listener.
        View view1 = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onViewClicked'");
        target.mIvFullscreen = Utils.castView(view1, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageView.class);
        this.fullscreenView = view1;
        // Shares onViewClicked with the return button. Here the handler receives view1, so a click
        // here and a click on return differ only by the view passed in.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ConstraintLayout.class);
        target.mConsRoot = Utils.findRequiredViewAsType(source, R.id.cons_root, "field 'mConsRoot'", ConstraintLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mClTitleBottom = Utils.findRequiredViewAsType(source, R.id.cl_title_bottom, "field 'mClTitleBottom'", ConstraintLayout.class);
        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", LinearLayout.class);
        // tv_switch_definition is cast to SuperTextView, while tv_switch_live_route is cast to a
        // plain TextView. The layout must declare classes compatible with these casts, or castView
        // throws.
        target.tv_switch_definition = Utils.findRequiredViewAsType(source, R.id.tv_switch_definition, "field 'tv_switch_definition'", SuperTextView.class);
        target.tv_switch_live_route = Utils.findRequiredViewAsType(source, R.id.tv_switch_live_route, "field 'tv_switch_live_route'", TextView.class);
        target.mTabResource = Utils.findRequiredViewAsType(source, R.id.tab_resource, "field 'mTabResource'", MyTabViewV522.class);
        target.mTabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'mTabChat'", MyTabViewV522.class);
        target.mTabIntro = Utils.findRequiredViewAsType(source, R.id.tab_intro, "field 'mTabIntro'", MyTabViewV522.class);
        target.tab_evaluate = Utils.findRequiredViewAsType(source, R.id.tab_evaluate, "field 'tab_evaluate'", MyTabViewV522.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacherName'", TextView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
        target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
        target.mTvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTvLiveTime'", TextView.class);
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircularImageView.class);
        target.mVideoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'mVideoStateView'", VideoStateView.class);
        target.mAppVideoBox = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mAppVideoBox'", ConstraintLayout.class);
        target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
        target.iv_lock_icon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'iv_lock_icon'", ImageView.class);
        // The field named frameLayout is bound as a ConstraintLayout. The element with this id
        // must therefore be a ConstraintLayout or a subclass of it, whatever its name suggests.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", ConstraintLayout.class);
        target.cl_lecture_info = Utils.findRequiredViewAsType(source, R.id.cl_lecture_info, "field 'cl_lecture_info'", ConstraintLayout.class);
        target.stv_lecture_order = Utils.findRequiredViewAsType(source, R.id.stv_lecture_order, "field 'stv_lecture_order'", SuperTextView.class);
        target.mtv_title = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field 'mtv_title'", MarqueeTextView.class);
        target.mtv_info = Utils.findRequiredViewAsType(source, R.id.mtv_info, "field 'mtv_info'", MarqueeTextView.class);
        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
        target.tv_lecture_time = Utils.findRequiredViewAsType(source, R.id.tv_lecture_time, "field 'tv_lecture_time'", TextView.class);
        target.tv_lecture_position = Utils.findRequiredViewAsType(source, R.id.tv_lecture_position, "field 'tv_lecture_position'", TextView.class);
        target.tv_lecture_person = Utils.findRequiredViewAsType(source, R.id.tv_lecture_person, "field 'tv_lecture_person'", TextView.class);
        // These two are bound as plain View with no cast, so any view class in the layout is
        // accepted for them.
        target.view_tab_add_one = Utils.findRequiredView(source, R.id.view_tab_add_one, "field 'view_tab_add_one'");
        target.view_tab_add_two = Utils.findRequiredView(source, R.id.view_tab_add_two, "field 'view_tab_add_two'");
        target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    }

    /**
     * Releases every reference the constructor created: the activity's bound fields, the two kept
     * views and their listeners. It is meant to be paired with one construction, and afterwards
     * the activity must not read these fields.
     */
    public void unbind() {
        TyjxLiveActivityV522 target = this.target;
        // A second call finds target already null and throws, so callers must unbind at most once
        // per binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so this instance is marked unbound as soon as
        // the first call gets past the check.
        this.target = null;
        // Every field assigned in the constructor is nulled here, so the activity no longer holds
        // the layout's views. Any later use of these fields by the activity gets a
        // NullPointerException.
        target.ivlivereturn = null;
        target.clLiveTitle = null;
        target.ivTakepic = null;
        target.mVideoView = null;
        target.mAppVideoReplayIcon = null;
        target.mAppVideoReplay = null;
        target.mAppVideoVolumeIcon = null;
        target.mAppVideoVolume = null;
        target.mAppVideoVolumeBox = null;
        target.mAppVideoBrightnessIcon = null;
        target.mAppVideoBrightness = null;
        target.mAppVideoBrightnessBox = null;
        target.mAppVideoFastForward = null;
        target.mAppVideoFastForwardTarget = null;
        target.mAppVideoFastForwardAll = null;
        target.mAppVideoFastForwardBox = null;
        target.mAppVideoCenterBox = null;
        target.mAppVideoStatusText = null;
        target.mAppVideoStatus = null;
        target.mAppVideoLoading = null;
        target.mAppVideoPlay = null;
        target.mAppVideoCurrentTime = null;
        target.mAppVideoSeekBar = null;
        target.mAppVideoEndTime = null;
        target.mAppVideoFullscreen = null;
        target.mAppVideoBottomBox = null;
        target.mAppVideoFinish = null;
        target.mAppVideoTitle = null;
        target.mAppVideoTopBox = null;
        target.mIvFullscreen = null;
        target.mConstraintLayout = null;
        target.mLayoutBottom = null;
        target.mConsRoot = null;
        target.mViewPager = null;
        target.mClTitleBottom = null;
        target.mRlTab = null;
        target.tv_switch_definition = null;
        target.tv_switch_live_route = null;
        target.mTabResource = null;
        target.mTabChat = null;
        target.mTabIntro = null;
        target.tab_evaluate = null;
        target.mTvCourseName = null;
        target.mTvTeacherName = null;
        target.mTvRoom = null;
        target.mTvSubject = null;
        target.mTvLiveTime = null;
        target.mIvHeader = null;
        target.mVideoStateView = null;
        target.mAppVideoBox = null;
        target.iv_attention = null;
        target.tv_time = null;
        target.tv_see_num = null;
        target.iv_lock_icon = null;
        target.frameLayout = null;
        target.cl_lecture_info = null;
        target.stv_lecture_order = null;
        target.mtv_title = null;
        target.mtv_info = null;
        target.tv_order_num = null;
        target.tv_lecture_time = null;
        target.tv_lecture_position = null;
        target.tv_lecture_person = null;
        target.view_tab_add_one = null;
        target.view_tab_add_two = null;
        target.tv_course_title = null;
        // The listeners are removed through the kept views rather than through target's fields,
        // which are already null by this point. Removing them also drops each anonymous listener's
        // reference to the activity.
        this.liveReturnView.setOnClickListener(null);
        this.liveReturnView = null;
        this.fullscreenView.setOnClickListener(null);
        this.fullscreenView = null;
    }
}
