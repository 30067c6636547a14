/*
 * Connects a TyjxLiveActivity to the views of its layout. The constructor looks up each view by
 * resource ID under a source view, stores it in the activity's fields, and sends clicks on four
 * views to the activity's single onViewClicked method. Those four clicked views are also kept in
 * this object so that unbind can detach their listeners later. The expected order is to construct
 * once after the layout exists and then call unbind once. A second unbind throws
 * IllegalStateException because target has already been cleared by then.
 */
package com.zenreren.tyjx.liveplay.ui;

import android.view.View;
import android.widget.EditText;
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

import com.daniulive.smartplayer.DaniuVideoView;
import com.zenreren.base.authentication.view.CircularImageView;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.view.MyTabView;
import com.zenreren.tyjx.liveplay.view.NoScrollViewPager;
import com.zenreren.tyjx.liveplay.view.VideoStateView;
import com.zenreren.tyjx.multichatroom.expression.ExpressionView;
import com.zenreren.tyjx.multichatroom.view.RecordButton;

public class TyjxLiveActivity_ViewBinding implements Unbinder{
  /**
   * Non-null from construction until unbind. Unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private TyjxLiveActivity target;

  /**
   * These hold the views that received click listeners, only so that unbind can remove those
   * listeners. The other bound views need nothing beyond nulling the activity's fields.
   */
  private View ivLiveThumbupView;
  private View ivLiveReturnView;
  private View ivFullscreenView;
  private View tvLiveSwitchView;

  /**
   * Uses the window's decor view as the search root, so every ID below must already be in the
   * activity's window. It must therefore run after the content view is set, or the required
   * lookups fail.
   */
  public TyjxLiveActivity_ViewBinding(TyjxLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException if an ID is missing
   * or the view is not of the requested class. The quoted description strings only name the field
   * or method in that error message.
   */
  public TyjxLiveActivity_ViewBinding(final TyjxLiveActivity target, View source) {
    this.target = target;
    
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast.
    // The same instance is therefore stored in the activity and given the listener.
    View viewThumb = Utils.findRequiredView(source, R.id.iv_live_thumbup, "field 'ivLiveThumbup' and method 'onViewClicked'");
    target.ivLiveThumbup = Utils.castView(viewThumb, R.id.iv_live_thumbup, "field 'ivLiveThumbup'", ImageView.class);
    ivLiveThumbupView = viewThumb;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a fast double tap reaches onViewClicked once. The activity tells the buttons apart by the
    // View passed in.
    viewThumb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the thumbs-up button. The activity field keeps its name ivlivereturn as
    // declared.
    View viewReturn = Utils.findRequiredView(source, R.id.iv_live_return, "field 'ivlivereturn' and method 'onViewClicked'");
    target.ivlivereturn = Utils.castView(viewReturn, R.id.iv_live_return, "field 'ivlivereturn'", ImageView.class);
    ivLiveReturnView = viewReturn;
    viewReturn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookups from here to mAppVideoTopBox only assign fields. They add no listeners, so
    // unbind needs no extra cleanup for them.
    target.clLiveTitle = Utils.findRequiredViewAsType(source, R.id.cl_live_title, "field 'clLiveTitle'", RelativeLayout.class);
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
    // The fullscreen image is the third view bound both as a field and as a click source, again
    // routed to onViewClicked.
    View viewFull = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onViewClicked'");
    target.mIvFullscreen = Utils.castView(viewFull, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageView.class);
    ivFullscreenView = viewFull;
    viewFull.setOnClickListener(new DebouncingOnClickListener() {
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
    target.mTvSwitchDefinition = Utils.findRequiredViewAsType(source, R.id.tv_switch_definition, "field 'mTvSwitchDefinition'", TextView.class);
    target.mTabResource = Utils.findRequiredViewAsType(source, R.id.tab_resource, "field 'mTabResource'", MyTabView.class);
    target.mTabChat = Utils.findRequiredViewAsType(source, R.id.tab_chat, "field 'mTabChat'", MyTabView.class);
    target.mTabClass = Utils.findRequiredViewAsType(source, R.id.tab_class, "field 'mTabClass'", MyTabView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacherName'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTvLiveTime'", TextView.class);
    target.mTvClassLabel = Utils.findRequiredViewAsType(source, R.id.tv_class_label, "field 'mTvClassLabel'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircularImageView.class);
    target.mVideoStateView = Utils.findRequiredViewAsType(source, R.id.video_wait_view, "field 'mVideoStateView'", VideoStateView.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'mSendBtn'", ImageView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mExpBtn = Utils.findRequiredViewAsType(source, R.id.expBtn, "field 'mExpBtn'", ImageView.class);
    target.mMsgText = Utils.findRequiredViewAsType(source, R.id.msgText, "field 'mMsgText'", EditText.class);
    target.mRecordBtn = Utils.findRequiredViewAsType(source, R.id.recordBtn, "field 'mRecordBtn'", RecordButton.class);
    target.mEdictingLayout = Utils.findRequiredViewAsType(source, R.id.edicting_layout, "field 'mEdictingLayout'", RelativeLayout.class);
    target.mExpView = Utils.findRequiredViewAsType(source, R.id.expView, "field 'mExpView'", ExpressionView.class);
    target.mLlChatBottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'mLlChatBottom'", LinearLayout.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mAppVideoBox = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mAppVideoBox'", ConstraintLayout.class);
    // No specific class is requested here, so the field receives the view as a plain View without
    // a cast.
    target.mViewRightTemp = Utils.findRequiredView(source, R.id.view_right_temp, "field 'mViewRightTemp'");
    // tv_live_switch gets a click listener but no activity field. tvLiveSwitchView is its only
    // reference, and unbind needs it.
    View viewLiveSwitch = Utils.findRequiredView(source, R.id.tv_live_switch, "method 'onViewClicked'");
    tvLiveSwitchView = viewLiveSwitch;
    viewLiveSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be nulled after this.target is cleared
    // below.
    TyjxLiveActivity target = this.target;
    // This guard makes unbind one-shot. For example, calling it twice leaves target null after the
    // first call, and the second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other work, so even a failure later in this method leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling drops the activity's references to its views. Activity code that reads these fields
    // after unbind gets null, not a stale view.
    target.tvLiveTitle = null;
    target.ivLiveThumbup = null;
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
    target.mTvSwitchDefinition = null;
    target.mTabResource = null;
    target.mTabChat = null;
    target.mTabClass = null;
    target.mTvCourseName = null;
    target.mTvTeacherName = null;
    target.mTvRoom = null;
    target.mTvTime = null;
    target.mTvLiveTime = null;
    target.mTvClassLabel = null;
    target.mIvHeader = null;
    target.mVideoStateView = null;
    target.mSendBtn = null;
    target.mIvImage = null;
    target.mExpBtn = null;
    target.mMsgText = null;
    target.mRecordBtn = null;
    target.mEdictingLayout = null;
    target.mExpView = null;
    target.mLlChatBottom = null;
    target.mTvSend = null;
    target.mAppVideoBox = null;
    target.mViewRightTemp = null;

    // Each listener is an inner class that holds the activity. Removing the listeners stops clicks
    // from reaching onViewClicked once the bindings are cleared.
    ivLiveThumbupView.setOnClickListener(null);
    ivLiveThumbupView = null;
    ivLiveReturnView.setOnClickListener(null);
    ivLiveReturnView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    // The switch view has no activity field, so this listener removal is the only cleanup it gets.
    tvLiveSwitchView.setOnClickListener(null);
    tvLiveSwitchView = null;
  }
}
