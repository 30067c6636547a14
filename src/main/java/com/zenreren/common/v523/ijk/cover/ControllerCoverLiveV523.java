/*
 * Provides the on-screen controller overlay for a live stream in the playerbase cover framework.
 * It inflates its own layout, binds its views when attached as a receiver, and fills the labels
 * from constructor arguments. Taps on its buttons go to an OnBodUrlChangListener, while state
 * coming back through group values (route, definition, record time, mute, data source) updates the
 * views directly. The top and bottom containers fade in and out over 300 ms, and a main-thread
 * handler hides them again 5000 ms after they are shown. A single tap toggles them unless the
 * "complete_show" group value has switched gestures off.
 */
package com.zenreren.common.v523.ijk.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.bean.LiveUrl;
import com.zenreren.common.v523.view.SegmentedSeekBar;
import com.zenreren.ijkvideoviewlib.R;
import com.socks.library.KLog;

import java.util.List;

/**
 * Gets playback ticks through OnTimerUpdateListener and taps through OnTouchGestureListener. Only
 * the single-tap callback and the timer callback do any work here.
 */
public class ControllerCoverLiveV523 extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {

    /**
     * Passed as the type argument of onChanged so the host can tell a route-switch tap (1) from a
     * definition-switch tap (2).
     */
    private static final int FULLSCREEN_CALLBACK_SCREEN_SWITCH = 1;
    private static final int FULLSCREEN_CALLBACK_SHARPNESS_SWITCH = 2;
    View mTopContainer;
    ImageView mBackIcon;
    TextView mtvTopTitle;
    View mBottomContainer;
    private ImageView mIvRecord;
    private ImageView mIvVoice;
    private ImageView mIvCapture;
    private TextView mTvRecordTime;
    /**
     * Message code for the delayed hide, used by the handler, sendDelayHiddenMessage and
     * removeDelayHiddenMessage alike.
     */
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;

    /**
     * Read once in onReceiverBind to pick the first speaker icon; later mute changes arrive as
     * "change_volume" values and change only the icon, not this field.
     */
    private boolean mIsMute=false;
    private int mCurrentBodItemPosition;
    private ObjectAnimator mBottomAnimator;
    private ObjectAnimator mTopAnimator;
    private int mSeekProgress = -1;
    /**
     * When false, timer ticks are dropped. It is set by "timer_update_enable", cleared in
     * sendSeekEvent, and set back to true on render start or seek complete.
     */
    private boolean mTimerUpdateProgressEnable = true;
    /**
     * Gates the top container. While false, setTopContainerState hides it at once and never shows
     * it. It is read from the group on attach with a default of false, and can also change later
     * through "controller_top_enable".
     */
    private boolean mControllerTopEnable;
    private String mTimeFormat;
    private int mBufferPercentage;
    /**
     * Bound to the main looper so the delayed hide touches views on the UI thread. Its one message
     * fades both containers out through setControllerState(false).
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                PLog.d(getTag().toString(), "msg_delay_hidden...");
                setControllerState(false);
            }
        }
    };
    /**
     * Goes false while "complete_show" is true, and single taps are ignored until it goes true
     * again.
     */
    private boolean mGestureEnable = true;


    private ToolUtil.Definition mDefinition = ToolUtil.Definition.lhd;
    private TextView tv_switch_live_route;

    private TextView tv_switch_definition;
    /**
     * Only the keys returned by filterKeys reach onValueUpdate. Each branch casts the value to the
     * type it expects for that key: Boolean for flags and String for labels and record time.
     */
    private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "isLandscape",
                    "controller_top_enable",
                    "screen_switch",
                    "sharpness_switch",
                    "update_record_time",
                    "change_volume"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // A true value hides the controls and blocks taps; a false value only unblocks taps
            // and does not show the controls.
            if (key.equals("complete_show")) {
                boolean isCompleteShow = (boolean) value;

                if (isCompleteShow) {
                    setControllerState(false);
                }

                setGestureEnable(!isCompleteShow);
            } else if (key.equals("controller_top_enable")) {
                // Turning the gate off hides the top bar immediately. Turning it on does not show
                // it; it shows up on the next show request.
                mControllerTopEnable = (boolean) value;

                if (!mControllerTopEnable) {
                    setTopContainerState(false);
                }
            } else if (key.equals("isLandscape")) {
                boolean isLandscape = (boolean) value;

                setSwitchScreenIcon(isLandscape);

            } else if (key.equals("timer_update_enable")) {
                mTimerUpdateProgressEnable = (boolean) value;
            } else if (key.equals("data_source")) {
                DataSource dataSource = (DataSource) value;

                setTitle(dataSource);

            }else if (key.equals("screen_switch")) {
                String screen = (String) value;
                KLog.i(screen);
                tv_switch_live_route.setText(screen);

            } else if (key.equals("sharpness_switch")) {
                String sharpness = (String) value;
                KLog.i(sharpness);
                tv_switch_definition.setText(sharpness);


            } else if (key.equals("update_record_time")) {
               // The value must be non-null. An empty string means recording has stopped, so the
               // time label is hidden and cleared and the plain record icon comes back; any other
               // string is shown as the record time next to the recording icon.
               String recordTime= (String) value;
                KLog.i(recordTime);
                if(recordTime.equals("")){
                    mTvRecordTime.setVisibility(View.GONE);
                    mTvRecordTime.setText("");
                    mIvRecord.setImageResource(R.drawable.baselive_icon_record_white_v523);
                }else {
                    mIvRecord.setImageResource(R.drawable.baselive_icon_recording_v523);
                    mTvRecordTime.setVisibility(View.VISIBLE);
                    mTvRecordTime.setText(recordTime);
                }

            }else if (key.equals("change_volume")) {
              // Only the icon changes here; mIsMute keeps its constructor value.
              boolean isMute= (boolean) value;
              if(isMute){
                  mIvVoice.setImageResource(R.drawable.baselive_icon_mute_v523);
              }else {
                mIvVoice.setImageResource(R.drawable.baselive_icon_voice_v523);

              }

            }
        }
    };
    private TextView tvCourseInfo;
    private TextView tvLiveTime;
    private List<LiveUrl> mLiveUrls;
    private SegmentedSeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SegmentedSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SegmentedSeekBar segmentedBar) {
        }

        @Override
        public void onProgressChanged(SegmentedSeekBar segmentedBar, int position, int foregroundBarIndex, boolean fromUser) {
            if (!fromUser) {
                return;
            }

            if (position != mCurrentBodItemPosition) {
                mCurrentBodItemPosition = position;

            }

            updateUI(position, foregroundBarIndex, segmentedBar.getMax());


        }

        @Override
        public void onStopTrackingTouch(SegmentedSeekBar segmentedBar) {
            sendSeekEvent(segmentedBar.getProgress());
        }
    };

    private Runnable mSeekEventRunnable = new Runnable() {

        @Override
        public void run() {
            if (mSeekProgress < 0) return;

            Bundle bundle = BundlePool.obtain();

            bundle.putInt("int_data", mSeekProgress);

            requestSeek(bundle);
        }
    };
    private String mRtmpPath;
    /**
     * Null when the one-argument constructor is used, which is why every click handler checks it
     * first.
     */
    private OnBodUrlChangListener mOnBodUrlChangListener;
    private String mScreen;
    private String msharpness;
    private String mcourseInfo;
    private String mTopTitle;

    /**
     * Leaves the labels, title and listener unset, so the button taps do nothing.
     */
    public ControllerCoverLiveV523(Context context) {
        super(context);
    }

    /**
     * Only stores the arguments, because the views do not exist until onReceiverBind, which copies
     * them onto the labels and the speaker icon.
     */
    public ControllerCoverLiveV523(Context context, String screen, String sharpness,
                                   String topTitle, String courseInfo,boolean isMute, OnBodUrlChangListener onBodUrlChangListener) {
        super(context);
        this.mOnBodUrlChangListener = onBodUrlChangListener;
        this.msharpness = sharpness;
        this.mScreen = screen;
        this.mcourseInfo = courseInfo;
        this.mTopTitle = topTitle;
        this.mIsMute=isMute;
    }

    /**
     * Runs when the cover joins a receiver group. It finds the views, applies the stored labels,
     * registers for group values, makes the cover visible, wires the click handlers and then
     * starts the auto-hide countdown.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mTopContainer = findViewById(R.id.cover_player_controller_top_container);
        mBottomContainer = findViewById(R.id.cover_player_controller_bottom_container);
        mBackIcon = findViewById(R.id.cover_player_controller_image_view_back_icon);
        mtvTopTitle = findViewById(R.id.cover_player_controller_text_view_video_title);
        tv_switch_live_route = findViewById(R.id.tv_switch_live_route);
        tv_switch_definition = findViewById(R.id.tv_switch_definition);
        tvCourseInfo = findViewById(R.id.tv_course_info);
        tvLiveTime = findViewById(R.id.tv_live_time);

        mIvCapture = findViewById(R.id.iv_capture);
        mIvRecord = findViewById(R.id.iv_record);
        mIvVoice = findViewById(R.id.iv_voice);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        tv_switch_live_route.setText(mScreen);
        tv_switch_definition.setText(msharpness);
        mtvTopTitle.setText(mTopTitle);
        tvCourseInfo.setText(mcourseInfo);
        if(mIsMute){
            mIvVoice.setImageResource(R.drawable.baselive_icon_mute_v523);
        }else {
            mIvVoice.setImageResource(R.drawable.baselive_icon_voice_v523);

        }

        // Registered only after all views are found, because each listener branch writes straight
        // into them.
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);

        setCoverVisibility(View.VISIBLE);

        // The back icon asks the host to toggle the screen rather than closing anything itself.
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i();
                if (mOnBodUrlChangListener != null) {
                    mOnBodUrlChangListener.toggleScreen();
                }
            }
        });

        tv_switch_live_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBodUrlChangListener != null) {
                    mOnBodUrlChangListener.onChanged(FULLSCREEN_CALLBACK_SCREEN_SWITCH, view);
                }
            }
        });

        tv_switch_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mOnBodUrlChangListener != null) {
                    mOnBodUrlChangListener.onChanged(FULLSCREEN_CALLBACK_SHARPNESS_SWITCH, view);
                }

            }
        });
        mIvCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(mOnBodUrlChangListener!=null){
                  mOnBodUrlChangListener.capture();
              }

            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mOnBodUrlChangListener!=null){
                    mOnBodUrlChangListener.record();
                }
            }
        });
        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnBodUrlChangListener!=null){
                    mOnBodUrlChangListener.changeVolume();
                }

            }
        });

        // Unless the controls are shown again first, the containers fade out 5000 ms after
        // binding.
        sendDelayHiddenMessage();
    }


    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();

        // Reads the current group state on attach so the title and the top-bar gate match the
        // values already in the group. A missing "controller_top_enable" counts as false.
        setTitle((DataSource) getGroupValue().get("data_source"));

        mControllerTopEnable = getGroupValue().getBoolean("controller_top_enable", false);

        if (!mControllerTopEnable) {
            setTopContainerState(false);
        }

    }

    /**
     * Hides both containers at once with no fade, and drops the pending hide. After this
     * isControllerShow is false, so the next tap shows the controls.
     */
    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mTopContainer.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        removeDelayHiddenMessage();
    }

    /**
     * Cancels the animators before unregistering so their listeners stop touching views. It also
     * drops any pending hide message and any pending seek runnable posted to the same handler.
     */
    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        cancelTopAnimation();
        cancelBottomAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        removeDelayHiddenMessage();
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Timer-driven progress stays off from here until the player reports render start or seek
     * complete.
     * Otherwise a late timer tick would move the bar back to the old position.
     */
    private void sendSeekEvent(int progress) {
        mTimerUpdateProgressEnable = false;

        mSeekProgress = progress;

        // Removing before posting means repeated calls within 300 ms send only the last progress
        // value.
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }


    /**
     * Prefers the title and falls back to the data string when the title is empty. A null source,
     * or one where both are empty, leaves the current title text as it is.
     */
    private void setTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();

            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                String data = dataSource.getData();

                if (!TextUtils.isEmpty(data)) {
                    setTitle(data);
                }
            }
        }
    }

    private void setTitle(String title) {
        mtvTopTitle.setText(title);
    }

    private void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    /**
     * ObjectAnimator.cancel() still delivers onAnimationEnd, so a running fade-out hides its views
     * here before its listeners are removed. A following fade-in makes them visible again in its
     * start callback.
     */
    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * When the gate is on, true fades alpha 0 to 1 and false fades 1 to 0, both over 300 ms. The
     * capture and record icons follow the top bar: they become VISIBLE when a fade-in starts and
     * GONE only after a fade-out ends. When the gate is off, the bar is set GONE whatever the
     * requested state.
     */
    private void setTopContainerState(final boolean state) {
        KLog.i("mControllerTopEnable " + mControllerTopEnable);
        if (mControllerTopEnable) {
            mTopContainer.clearAnimation();
            cancelTopAnimation();
            // The start value is fixed, not the current alpha. Reversing halfway, at alpha 0.5,
            // jumps to 0 or 1 before fading.
            mTopAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha", state ? 0f : 1f, state ? 1f : 0f).setDuration(300);

            mTopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (state) {
                        mIvCapture.setVisibility(View.VISIBLE);
                        mIvRecord.setVisibility(View.VISIBLE);
                        mTopContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (!state) {
                        mIvCapture.setVisibility(View.GONE);

                        mIvRecord.setVisibility(View.GONE);
                        mTopContainer.setVisibility(View.GONE);
                    }
                }
            });

            mTopAnimator.start();
        } else {
            mTopContainer.setVisibility(View.GONE);
        }
    }

    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Uses the same fade pattern as the top bar but with no gate. The bottom container's
     * visibility is what isControllerShow reads.
     */
    private void setBottomContainerState(final boolean state) {
        mBottomContainer.clearAnimation();

        cancelBottomAnimation();

        mBottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha", state ? 0f : 1f, state ? 1f : 0f).setDuration(300);

        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (state) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!state) {
                    mBottomContainer.setVisibility(View.GONE);
                }
            }
        });

        mBottomAnimator.start();

        setBottomSeekBarState(!state);
    }

    /**
     * Keeps the cover itself visible and changes only the containers. Showing re-arms the 5000 ms
     * auto-hide, and hiding cancels it so a stale hide cannot fire later.
     */
    private void setControllerState(boolean state) {
        setCoverVisibility(View.VISIBLE);

        if (state) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }

        setTopContainerState(state);
        setBottomContainerState(state);
    }

    /**
     * Relies on the bottom container because the top one may be gated off. It stays VISIBLE during
     * a fade-out, so a tap in that window counts as shown and restarts the fade-out from alpha 1.
     */
    private boolean isControllerShow() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    private void toggleController() {
        if (isControllerShow()) {
            setControllerState(false);
        } else {
            setControllerState(true);
        }
    }

    /**
     * Removing first keeps at most one hide pending, so each show restarts the full 5000 ms
     * countdown.
     */
    private void sendDelayHiddenMessage() {
        removeDelayHiddenMessage();

        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 5000);
    }

    private void removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
        // Dropped while a seek is in flight or the group has disabled timer updates.
        if (!mTimerUpdateProgressEnable) {
            return;
        }

        updateUI(mCurrentBodItemPosition, currentPosition, duration);
    }

    private void updateUI(int position, int foregroundBarIndex, int duration) {
        setSeekProgress(foregroundBarIndex, duration);
        setBottomSeekProgress(foregroundBarIndex, duration);
        setCurrTime(foregroundBarIndex);
        setTotalTime(duration);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                bundle.getInt("int_data");
                break;

            // render start / seek complete: resume progress updates
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                mTimerUpdateProgressEnable = true;

                break;

            // a new data source has been set
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                mBufferPercentage = 0;

                mTimeFormat = null;
                updateUI(mCurrentBodItemPosition, 0, 0);
                setBottomSeekBarState(true);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", dataSource);
                setTitle(dataSource);
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -201:
                if (bundle != null) {
                    int currentPosition = bundle.getInt("int_arg1");
                    int duration = bundle.getInt("int_arg2");

                    updateUI(mCurrentBodItemPosition, currentPosition, duration);
                }
                break;
        }

        return null;
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        // Inflated with no parent; the framework attaches the returned view itself.
        return View.inflate(context, R.layout.layout_controller_cover_live_v523, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        // Cleared only while "complete_show" is true, so taps over a completion screen do not
        // bring the controller back.
        if (!mGestureEnable) {
            return;
        }

        toggleController();
    }

    @Override
    public void onDown(MotionEvent e) {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onEndGesture() {

    }


    private void setCurrTime(int position) {

    }

    private void setScreenSwitchEnable(boolean state) {

    }

    private void setBottomSeekBarState(boolean visible) {

    }

    private void setBottomSeekProgress(int position, int duration) {

    }

    private void setSecondProgress(int percent) {

    }

    private void setTotalTime(int duration) {

    }

    private void setSeekProgress(int position, int duration) {
    }

    private void setSwitchScreenIcon(boolean isLandscape) {
    }
    /**
     * Host callbacks fired by the cover's buttons. onChanged receives
     * FULLSCREEN_CALLBACK_SCREEN_SWITCH or FULLSCREEN_CALLBACK_SHARPNESS_SWITCH together with the
     * tapped view. capture, record and changeVolume change no icon on tap; the record and speaker
     * icons change only when "update_record_time" or "change_volume" arrives.
     */
    public interface OnBodUrlChangListener {
        void onChanged(int type, View view);
        void toggleScreen();

        void capture();
        void record();
        void changeVolume();

    }
}
