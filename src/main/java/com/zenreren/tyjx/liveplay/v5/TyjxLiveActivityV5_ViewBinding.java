/*
 * Binds the live-play activity's layout views into its fields and connects two icons to its shared
 * click handler. The constructor looks up each view by resource id inside a source view, which
 * defaults to the window's decor view. It checks each view's type and stores it on the target.
 * Through Butterknife's Utils helpers, a missing id or a wrong type throws, and the description
 * string in the call names the affected field. The return and fullscreen icons are also kept on
 * this object so unbind can later detach their listeners. Call unbind at most once: it nulls every
 * bound field, then clears the two listeners, and a second call throws.
 */
package com.zenreren.tyjx.liveplay.v5;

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
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.view.MyTabView;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.zenreren.tyjx.liveplay.view.VideoStateView;

public class TyjxLiveActivityV5_ViewBinding implements Unbinder {

    /**
     * Activity whose fields receive the views. unbind sets it to null, and that null also serves
     * as the flag that bindings were already cleared.
     */
    private TyjxLiveActivityV5 target;

    /**
     * The same View object as target.ivlivereturn. It is held here so unbind can still reach it to
     * remove its click listener after the target field has been nulled.
     */
    private View ivLiveReturnView;
    /**
     * Counterpart of ivLiveReturnView for the iv_fullscreen icon, kept for the same reason.
     */
    private View ivFullscreenView;

    /**
     * Binds straight from the activity by searching its whole window hierarchy, so the activity's
     * content view must already be set or the first required lookup throws.
     */
    public TyjxLiveActivityV5_ViewBinding(TyjxLiveActivityV5 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups run at once, in source order. If a required view is absent or of another type,
     * the exception stops the constructor partway, leaving earlier fields assigned and later ones
     * untouched.
     */
    public TyjxLiveActivityV5_ViewBinding(final TyjxLiveActivityV5 target, View source) {
        this.target = target;

        View view;
        // Looked up without a type first because this one view is both cast into a field and given
        // a listener. The description mentions both uses, so an error for a missing view points at
        // each.
        view = Utils.findRequiredView(source, R.id.iv_live_return, "field 'ivlivereturn' and method 'onViewClicked'");
        target.ivlivereturn = Utils.castView(view, R.id.iv_live_return, "field 'ivlivereturn'", ImageView.class);
        // Saved only for unbind. The target field is the typed alias of this same view.
        ivLiveReturnView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its state is reset after a
        // handled click, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The argument is the view that was clicked, so the single handler receives either
                // the return icon or the fullscreen icon through this path.
                target.onViewClicked(p0);
            }
        });
        // Each remaining line is a lookup and a checked cast in one call. The class argument must
        // match both the field's declared type and the view in the layout; for example,
        // tv_switch_definition must be a SuperTextView.
        target.clLiveTitle = Utils.findRequiredViewAsType(source, R.id.cl_live_title, "field 'clLiveTitle'", ConstraintLayout.class);
        target.ivTakepic = Utils.findRequiredViewAsType(source, R.id.iv_takepic, "field 'ivTakepic'", ImageView.class);
        // The video view is bound as a plain field. Only the return and fullscreen icons get
        // listeners from this binder.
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
        // Second view that is both a field and a click source. It is distinct from
        // mAppVideoFullscreen, which reads id app_video_fullscreen and is bound only as a field.
        view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onViewClicked'");
        target.mIvFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageView.class);
        ivFullscreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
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
        target.tv_switch_definition = Utils.findRequiredViewAsType(source, R.id.tv_switch_definition, "field 'tv_switch_definition'", SuperTextView.class);
        target.tv_switch_live_route = Utils.findRequiredViewAsType(source, R.id.tv_switch_live_route, "field 'tv_switch_live_route'", TextView.class);
        target.mTabResource = Utils.findRequiredViewAsType(source, R.id.tab_resource, "field 'mTabResource'", MyTabView.class);
        target.mTabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'mTabChat'", MyTabView.class);
        target.mTabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'mTabClass'", MyTabView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        // The field name and the id differ here: mTvTeacherName is read from id tv_teacher.
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacherName'", TextView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
        target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
        target.mTvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTvLiveTime'", TextView.class);
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircularImageView.class);
        // Also named differently: mVideoStateView comes from id video_wait_view.
        target.mVideoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'mVideoStateView'", VideoStateView.class);
        target.mAppVideoBox = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mAppVideoBox'", ConstraintLayout.class);
        target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_see_num = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tv_see_num'", TextView.class);
        target.iv_lock_icon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'iv_lock_icon'", ImageView.class);
        target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", MarqueeTextView.class);
    }

    /**
     * Detaches the activity from its views and listeners. After this call the object has no
     * further use.
     */
    @Override
    public void unbind() {
        TyjxLiveActivityV5 target = this.target;
        // Guards against a second call. The first call sets target to null, so a repeated unbind
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard still trips on a later call even if a step below
        // throws.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity stops
        // holding view references. Keep this list in step with the constructor whenever a binding
        // is added or removed.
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
        target.mTabClass = null;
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
        target.tv_course_title = null;

        // Listeners are removed through the saved views because the matching activity fields above
        // are already null. Removing them also drops each anonymous listener's captured reference
        // to the activity.
        ivLiveReturnView.setOnClickListener(null);
        ivLiveReturnView = null;
        // Same cleanup for the fullscreen icon. Both saved views are non-null here, because a
        // constructor that returned normally has assigned them.
        ivFullscreenView.setOnClickListener(null);
        ivFullscreenView = null;
    }
}
