/*
 * Plays one audio URL through an IjkVideoView, with a seek bar, elapsed and total time labels, a
 * play/pause button and a record image that spins during playback. The URL comes from show, which
 * either stores it for onViewCreated or, once the views exist, resets the controls and loads it at
 * once. Loading calls start, but the prepared listener pauses right away, enables the dimmed
 * controls and begins update, a handler loop that re-posts itself every second. Playback begins
 * only when the user taps play. Completion, a drag to the end, hiding and destroy each remove the
 * pending update message, which ends the loop.
 */
package com.zenreren.listenclass.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zenreren.ijkvideoviewlib.IjkVideoView;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.MaterialType;
import com.zenreren.listenclass.util.TransUtil;
import com.socks.library.KLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AudioFragment extends Fragment implements View.OnTouchListener,View.OnClickListener{

    private TextView tvTitle;
    private SeekBar sbAudio;
    private IjkVideoView ijkaudio;

    private ImageView ivAudioPlay;
    private TextView tvAudioTimeCurrent;
    private TextView tvAudioTimeTotal;

    private View viewAudioTouch;
    /**
     * The last URL given to show; onViewCreated reads it, so show must run before the view is
     * created for the first load to have a source.
     */
    private String murl;

    private ImageView ivrecordbg;
    /**
     * Turns the record image one full circle every 8 s. Play starts or resumes it, pause and
     * completion pause it, and hiding cancels it.
     */
    private ObjectAnimator mObjectAnimator; //属性动画
    private Animation hyperspaceJumpAnimation;
    private ConstraintLayout clmusicBg;

    /**
     * The only message this handler acts on; removeMessages with this code is how every caller
     * stops the refresh loop.
     */
    private final int MSG_UPDATE_SEEKBAR = 0;
    /**
     * Set on completion, or when a drag reaches the end. The play click reads it to restart
     * update, because both paths removed the pending refresh message.
     */
    private boolean miscompletion = false;
    /**
     * Mirrors onHiddenChanged. While it is true, the prepared listener returns before enabling the
     * controls.
     */
    private boolean misHide = false;//初始化在前台
    /**
     * Reset to false by show and set true once the player reports it is prepared.
     */
    private boolean mPrepared = false;
    private boolean misondestory = false;

    private MediaPlayer mMediaPlayer;
    private MaterialType mMterialType;


    /**
     * Built with no explicit looper, so it runs on the thread that created the fragment, normally
     * the main thread, which lets update touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_SEEKBAR:
                    // update re-posts this same message, which keeps the loop alive.
                    update();
                    break;
            }
        }
    };


    /**
     * Attaches an empty arguments bundle; the URL arrives later through show, not through
     * arguments.
     */
    public static AudioFragment newInstance() {
        Bundle vArgs = new Bundle();
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(vArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.i();
        // Begins loading the stored URL. The prepared listener pauses it again, so nothing is
        // heard until the user taps play.
        ijkaudio.setVideoPath(TransUtil.encodeUrl(murl));
        ijkaudio.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        clmusicBg = (ConstraintLayout) view.findViewById(R.id.cl_music_bg);
        ivrecordbg = (ImageView) view.findViewById(R.id.iv_frag_image);
        sbAudio = (SeekBar) view.findViewById(R.id.sb_audio);
        ijkaudio = (IjkVideoView) view.findViewById(R.id.ijkaudio);
        tvAudioTimeCurrent = (TextView) view.findViewById(R.id.tv_audio_time_current);
        ivAudioPlay = (ImageView) view.findViewById(R.id.iv_audio_play);
        tvAudioTimeTotal = (TextView) view.findViewById(R.id.tv_audio_time_total);

        ivAudioPlay.setOnClickListener(this);
        sbAudio.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        ijkaudio.setOnPreparedListener(monPreparedListener);
        ijkaudio.setOnCompletionListener(monCompletionListener);
        // Only configured here; nothing starts it until the play click.
        mObjectAnimator= ObjectAnimator.ofFloat(ivrecordbg, "rotation", 0f, 360f);
        mObjectAnimator.setDuration(8000);// 动画旋转一周的时间为8秒
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);// 获取动画无限循环
        mObjectAnimator.setInterpolator(new LinearInterpolator());// 动画时间线性渐变
        // The controls stay disabled and dimmed to 0.4 alpha until the prepared listener enables
        // them at full alpha.
        sbAudio.setEnabled(false);
        clmusicBg.setVisibility(View.VISIBLE);
        ivAudioPlay.setAlpha(0.4f);
        sbAudio.setAlpha(0.4f);
        return view;
    }

    public void update() {
        // The next tick is posted before the playing check. A paused player therefore keeps
        // polling once a second instead of ending the loop.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEKBAR, 1000);
        if (null != ijkaudio && !ijkaudio.isPlaying()) return;
        long current = ijkaudio.getCurrentPosition();
        long duration = ijkaudio.getDuration();
        // Skips zero values, for example before the duration is known, so the labels are not
        // overwritten with zero.
        if (current > 0 && duration > 0) {
            tvAudioTimeCurrent.setText(TransUtil.generateTime(current));
            tvAudioTimeTotal.setText(TransUtil.generateTime(duration));
            // Progress is in thousandths, matching the /1000 used when dragging: 45000 ms played
            // of 180000 ms gives 45000*1000/180000 = 250.
            long process = current * 1000L / duration;
            sbAudio.setProgress((int) process);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only if audio is playing, and leaves the update loop running; onHiddenChanged is
        // what stops it.
        if (null != ijkaudio) {
            if (ijkaudio.isPlaying()){
                ijkaudio.pause();
                mObjectAnimator.pause();
                ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i();
        // The pending tick is removed first so that update cannot fire against a destroyed
        // fragment; stopPlayback then ends the player.
        mHandler.removeMessages(MSG_UPDATE_SEEKBAR);
        if (null != ijkaudio) {
            ijkaudio.pause();
            ijkaudio.stopPlayback();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        KLog.i();
        motionEvent.getAction();
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }

    /**
     * Before the views exist, this only stores the URL. After that, it resets both labels and the
     * progress to zero, disables and dims the controls until the next prepare, and loads the new
     * source; that load is paused on prepare in the same way as the first.
     */
    public void show(String url) {
        this.murl = url;
        mPrepared = false;
        KLog.i(url);
        if (ijkaudio!=null){
            tvAudioTimeCurrent.setText(TransUtil.generateTime(0));
            tvAudioTimeTotal.setText(TransUtil.generateTime(0));
            ivAudioPlay.setEnabled(false);
            sbAudio.setEnabled(false);
            ivAudioPlay.setAlpha(0.4f);
            sbAudio.setProgress(0);
            sbAudio.setAlpha(0.4f);
            ijkaudio.pause();
            ijkaudio.setVideoPath(TransUtil.encodeUrl(murl));
            ijkaudio.start();
            // The spin is stopped when the source changes, so the record never keeps turning for
            // audio that is not yet playing.
            mObjectAnimator.pause();
            ivrecordbg.clearAnimation();
            AnimationUtils.loadAnimation(getContext(),R.anim.rotate_animation);

            clmusicBg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pauses the audio and the spin and shows the play icon, but leaves the refresh loop posted.
     */
    public void PlayPaus(){
        if (ijkaudio!=null){
           mObjectAnimator.pause();
           ijkaudio.pause();
          ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        misHide = hidden;
        KLog.i(hidden);
        // When hidden, the record snaps back to 0 degrees, the animator is cancelled (so the next
        // play calls start, not resume) and the loop ends. Becoming visible again restarts
        // nothing.
        if (hidden) {
            PlayPaus();
            ivrecordbg.animate().rotation(0);
            mObjectAnimator.cancel();
            mHandler.removeMessages(MSG_UPDATE_SEEKBAR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (misHide) return;
            mPrepared = true;
            sbAudio.setEnabled(true);
            ivAudioPlay.setEnabled(true);
            ivAudioPlay.setAlpha(1.0f);
            sbAudio.setAlpha(1.0f);
            tvAudioTimeTotal.setText(TransUtil.generateTime(mp.getDuration()));
            update();
        }
    };
    /**
     * Shows the full duration as elapsed, ends the loop, pauses the spin and restores the play
     * icon; miscompletion tells the next play click to restart update.
     */
    private IMediaPlayer.OnCompletionListener monCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            miscompletion = true;
            tvAudioTimeCurrent.setText(TransUtil.generateTime(iMediaPlayer.getDuration()));
            mHandler.removeMessages(MSG_UPDATE_SEEKBAR);
            mObjectAnimator.pause();
            ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            KLog.i();
            miscompletion = true;
            tvAudioTimeCurrent.setText(TransUtil.generateTime(mediaPlayer.getDuration()));
            mHandler.removeMessages(MSG_UPDATE_SEEKBAR);
            mObjectAnimator.pause();
            ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        }
    };
    private IMediaPlayer.OnPreparedListener monPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Pausing comes before the hidden check, so even a fragment prepared while hidden
            // stays silent until the user taps play.
            ijkaudio.pause();
            if (misHide) return;
            mPrepared = true;
            sbAudio.setEnabled(true);
            ivAudioPlay.setEnabled(true);
            ivAudioPlay.setAlpha(1.0f);
            sbAudio.setAlpha(1.0f);
            ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            tvAudioTimeTotal.setText(TransUtil.generateTime(ijkaudio.getDuration()));
            // Starts the one-second refresh loop now that the duration is available.
            update();
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // The target position in ms from the latest drag; it keeps its old value if the user
        // releases without moving.
        private long processpercent;
        private boolean isdrag = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // isdrag filters out the setProgress calls made by update, so only user drags change
            // the target and the label.
            if (!isdrag) return;
            // Converts thousandths back to ms: a progress of 250 on a 180000 ms track gives
            // 180000*250/1000 = 45000.
            processpercent = (int) (ijkaudio.getDuration() * progress * 1.0 / 1000);
            KLog.i(progress+" processpercent "+processpercent+" mduration "+ijkaudio.getDuration());
            tvAudioTimeCurrent.setText(TransUtil.generateTime(processpercent));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isdrag = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isdrag = false;
            //防止出现用户拖到最后，视频无法结束
            if (processpercent == ijkaudio.getDuration()) {
                miscompletion = true;
                mHandler.removeMessages(MSG_UPDATE_SEEKBAR);
                ijkaudio.pause();
                mObjectAnimator.pause();
                ijkaudio.seekTo(0);
                ivAudioPlay.setImageResource(R.drawable.ic_audio_play);

            } else
                ijkaudio.seekTo((int) processpercent);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_play:    //播放 & 暂停
                if(ijkaudio.isPlaying()) {
                    ijkaudio.pause();
                    mObjectAnimator.pause();
                    ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
                } else {
                    ijkaudio.start();
                    // After completion the refresh message was removed, so update is called here
                    // to restart the loop, and the flag is cleared.
                    if (miscompletion) {
                        update();
                        miscompletion = false;
                    }
                    ivAudioPlay.setImageResource(R.drawable.ic_audio_pause);
                    // resume continues a spin that pause stopped; start begins a fresh one, on the
                    // first play or after onHiddenChanged cancelled it.
                    if(mObjectAnimator.isPaused()){
                        mObjectAnimator.resume();
                    }else
                        mObjectAnimator.start();
                }
                break;
        }
    }

}
