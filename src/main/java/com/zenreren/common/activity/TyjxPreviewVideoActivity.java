/*
 * Plays one video from a URL passed in the launching intent through a GiraffePlayer, with its own
 * title bar and bottom control panel, a seek bar, 5-second rewind and forward buttons, and a
 * portrait/landscape fullscreen toggle. A main-thread Handler drives three timed jobs: hiding the
 * panel after five seconds, refreshing the time text and seek bar every second while the panel
 * shows, and applying a deferred seek one second after the last skip tap. The player's
 * panel-visibility callback, the click handler and the seek bar listener share the flags
 * misShowing, isDragging and isonclick with that Handler to decide whether the panel hides or
 * comes back. Lifecycle callbacks pause, restart and release the player, and onDestroy clears
 * queued messages before releasing it.
 */
package com.zenreren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.ijkvideoviewlib.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TyjxPreviewVideoActivity extends TyjxBaseActivity {
    private static final String TAG = "CloudBodPlayActivity";
    private String mUrl;
    private String mTitle;
    ImageView ivCloudbodReturn;
    MarqueeTextView tvCloudbodCoursename;
    TextView tvCloudbodClassroom;
    ImageView ivCloudbodDisscuss;
    ImageView ivCloudbodDownload;
    RelativeLayout rlCloudbodTitile;
    ImageView ivCloudbodBack;
    ImageView ivCloudbodPlay;
    ImageView ivCloudbodSpeed;
    SeekBar seekBarTime;
    TextView tvCurrentTime;
    RelativeLayout rlCloudbodAdmin;
    Spinner mSpinner;
    ImageView ivFullscreen;
    ConstraintLayout clBodplayRoot;
    private GiraffePlayer player;
    /**
     * Message codes for mhandler; each kind is removed and re-sent by code so that only the latest
     * request of a kind matters.
     */
    private final int HIDLE_PANEL = 0;
    private final int UPDATE_VIDEO_TIME = 1;
    private final int UPDATE_VIDEO_SEEKTO = 2;
    private boolean isDragging;
    /**
     * Starts true because the panel is visible at launch; when false, the UPDATE_VIDEO_TIME loop
     * stops rescheduling itself.
     */
    private boolean misShowing = true;
    /**
     * Set by the play and skip buttons so the next hide request re-shows the panel instead of
     * hiding it.
     */
    private boolean isonclick = false;
    private boolean misComplete = false;
    /**
     * Read by the return button and onBackPressed so they leave fullscreen first instead of
     * finishing.
     */
    private boolean misfullScreen;

    /**
     * "data" carries the video URL and "title" the course name; onCreate calls startsWith on
     * "data", so it expects that extra to be present.
     */
    public static void enterIn(Context context, String data, String title) {
        Intent intent = new Intent(context, TyjxPreviewVideoActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_bod_play);
        // Views are bound first because __bindClicks and the rest of onCreate use these fields.
        __bindViews();
        __bindClicks();

        mUrl = getIntent().getStringExtra("data");
        // Only strings starting with "http" go through ToolUtil.transUrl; any other string is
        // played unchanged.
        if (mUrl.startsWith("http")) {
            mUrl = ToolUtil.transUrl(mUrl);
        }
        mTitle = getIntent().getStringExtra("title");
        tvCloudbodCoursename.setText(ToolUtil.decodeJson(mTitle));
        player = new GiraffePlayer(this, false);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "播放完毕", Toast.LENGTH_SHORT)
                        .show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                // Sets the player's error status before telling the user.
                player.statusChange(GiraffePlayer.STATUS_ERROR);
                Toast.makeText(getApplicationContext(), "播放错误", Toast.LENGTH_SHORT)
                        .show();
            }
        }).onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener).onComplete(new Runnable() {
            @Override
            public void run() {
                // On completion the button shows the play icon again, so the next tap restarts
                // playback.
                ivCloudbodPlay.setImageResource(R.drawable.cloudbod_play);
            }
        });
        player.play(mUrl);
        // First auto-hide after 5 s and first time refresh after 1 s; later ones are rescheduled
        // by the Handler and showInfo.
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        mhandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 1000);
        seekBarTime.setOnSeekBarChangeListener(mSeekListener);
    }

    private void __bindClicks() {
        ivCloudbodReturn.setOnClickListener(this::onClick);
        ivCloudbodDisscuss.setOnClickListener(this::onClick);
        ivCloudbodDownload.setOnClickListener(this::onClick);
        ivCloudbodBack.setOnClickListener(this::onClick);
        ivCloudbodPlay.setOnClickListener(this::onClick);
        ivCloudbodSpeed.setOnClickListener(this::onClick);
        ivFullscreen.setOnClickListener(this::onClick);
    }

    private void __bindViews() {
        ivCloudbodReturn = (ImageView) findViewById(R.id.iv_cloudbod_return);
        tvCloudbodCoursename = (MarqueeTextView) findViewById(R.id.tv_cloudbod_coursename);
        tvCloudbodClassroom = (TextView) findViewById(R.id.tv_cloudbod_classroom);
        ivCloudbodDisscuss = (ImageView) findViewById(R.id.iv_cloudbod_disscuss);
        ivCloudbodDownload = (ImageView) findViewById(R.id.iv_cloudbod_download);
        rlCloudbodTitile = (RelativeLayout) findViewById(R.id.rl_cloudbod_titile);
        ivCloudbodBack = (ImageView) findViewById(R.id.iv_cloudbod_back);
        ivCloudbodPlay = (ImageView) findViewById(R.id.iv_cloudbod_play);
        ivCloudbodSpeed = (ImageView) findViewById(R.id.iv_cloudbod_speed);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        seekBarTime = (SeekBar) findViewById(R.id.seekBarTime);
        ivFullscreen = (ImageView) findViewById(R.id.iv_full_screen);
        rlCloudbodAdmin = (RelativeLayout) findViewById(R.id.rl_cloudbod_admin);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        clBodplayRoot = (ConstraintLayout) findViewById(R.id.cl_bodplay_root);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    public void onClick(View view) {
        // library R.id values are not constants, so no switch here
        int id = view.getId();
        if (id == R.id.iv_cloudbod_return) {
            if (misfullScreen) {
                switchfullscreen();
            } else {
                finish();
            }
        } else if (id == R.id.iv_cloudbod_back) {
            isonclick = true;
            // Rewind pauses playback before skipping, forward skips without pausing.
            player.pause();
            moveTime(-5000);
        } else if (id == R.id.iv_cloudbod_play) {
            isonclick = true;
            // The icon shows the action the next tap will take: the play icon after pausing, the
            // pause icon after starting.
            if (player.isPlaying()) {
                player.pause();
                ivCloudbodPlay.setImageResource(R.drawable.cloudbod_play);
            } else {
                player.start();
                ivCloudbodPlay.setImageResource(R.drawable.video_pause);
            }
        } else if (id == R.id.iv_cloudbod_speed) {
            isonclick = true;
            moveTime(5000);
        } else if (id == R.id.iv_full_screen) {
            switchfullscreen();
        }
    }

    /**
     * Both branches clone the current constraints and pin iv_videotouch to all four parent edges;
     * portrait applies an "H,16:8" ratio with a 0.38 vertical bias, landscape sets ratio "0" with
     * bias 0 and adds the window fullscreen flag, and each swaps the toggle icon.
     */
    private void switchfullscreen() {
        if (misfullScreen) {
            misfullScreen = false;
            ivFullscreen.setImageResource(R.drawable.icon_full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "H,16:8");
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0.38f);
            constraintSet.applyTo(clBodplayRoot);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            misfullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ConstraintSet constraintSet = new ConstraintSet();
            ivFullscreen.setImageResource(R.drawable.full_return);
            constraintSet.clone(clBodplayRoot);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(R.id.iv_videotouch, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.setVerticalBias(R.id.iv_videotouch, 0f);
            constraintSet.setDimensionRatio(R.id.iv_videotouch, "0");
            constraintSet.applyTo(clBodplayRoot);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Skip target in milliseconds; 0 means no skip is pending, so the next tap first reads the
     * player's current position.
     */
    private int mposition;

    /**
     * Example: at 30000 ms, two forward taps within a second give 40000; each tap re-posts
     * UPDATE_VIDEO_SEEKTO, so a single seek to 40000 runs one second after the last tap. The
     * target is clamped to 0..duration.
     */
    private void moveTime(int time) {
        Log.i(TAG, "moveTime: ");
        mhandler.removeMessages(UPDATE_VIDEO_SEEKTO);
        // Stopping the time loop keeps it from overwriting the preview text; it stays stopped
        // until showInfo sends UPDATE_VIDEO_TIME again.
        mhandler.removeMessages(UPDATE_VIDEO_TIME);
        if (mposition == 0) {
            mposition = player.getCurrentPosition();
        }

        synchronized (TyjxPreviewVideoActivity.this) {
            mposition = mposition + time;
            if (mposition <= 0) {
                mposition = 0;
            } else if (mposition >= player.getDuration()) {
                mposition = player.getDuration();
            }
            tvCurrentTime.setText(generateTime(mposition));
            if (player.getDuration() > 0) {
                // 1000L makes the product a long, so it cannot overflow int on long videos.
                long pos = 1000L * mposition / player.getDuration();
                seekBarTime.setProgress((int) pos);
            }
            mhandler.sendEmptyMessageDelayed(UPDATE_VIDEO_SEEKTO, 1000);
        }
    }

    /**
     * True only when the path exists; any exception from building or checking the File gives
     * false.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * the main thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDLE_PANEL:
                    // misShowing is cleared before hideshowInfo, which may set it back to true
                    // when a tap was recorded.
                    misShowing = false;
                    hideshowInfo();
                    break;
                case UPDATE_VIDEO_TIME:
                    Log.i(TAG, "handleMessage: UPDATE_VIDEO_TIME");
                    setProgress();
                    if (misShowing) {
                        // Re-posts itself only while the panel shows, so the refresh loop ends
                        // once the panel hides.
                        Message message = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(message, 1000);
                    }
                    break;
                case UPDATE_VIDEO_SEEKTO:
                    Log.i(TAG, "handleMessage: UPDATE_VIDEO_SEEKTO");
                    player.seekTo(mposition, false);
                    // Reset to 0 so the next skip tap starts from the player's real position.
                    mposition = 0;
                    break;
            }
        }
    };

    /**
     * Example: 3725000 ms is 3725 s, giving "01:02:05"; 125000 ms gives "02:05" because hours are
     * left out when zero.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Does nothing during a drag; otherwise a recorded tap is consumed and the panel shown again
     * with a fresh 5 s timer, else the pending hide is cancelled and both bars are hidden.
     */
    private void hideshowInfo() {
        if (!isDragging) {
            if (isonclick) {
                isonclick = false;
                misShowing = true;
                showInfo();
            } else {
                mhandler.removeMessages(HIDLE_PANEL);
                rlCloudbodAdmin.setVisibility(View.GONE);
                rlCloudbodTitile.setVisibility(View.GONE);
            }
        }
    }

    private void showInfo() {
        // Removing the pending hide first leaves a single hide timer, restarted at 5 s.
        mhandler.removeMessages(HIDLE_PANEL);
        rlCloudbodAdmin.setVisibility(View.VISIBLE);
        rlCloudbodTitile.setVisibility(View.VISIBLE);
        mhandler.sendEmptyMessageDelayed(HIDLE_PANEL, 5000);
        // Sent without delay so the time text updates at once when the panel appears.
        mhandler.sendEmptyMessage(UPDATE_VIDEO_TIME);
    }

    /**
     * Copies the player's panel visibility into misShowing, then shows or hides this activity's
     * bars to match.
     */
    private GiraffePlayer.OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new GiraffePlayer.OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
            Log.i(TAG, "change: isShowing " + isShowing);
            misShowing = isShowing;
            if (misShowing) {
                showInfo();
            } else {
                hideshowInfo();
            }
        }
    };

    public static String transEncodeUrl(String url) {
        String transUrl = "";
        try {
            transUrl = URLEncoder.encode(url, "utf-8");
            transUrl = transUrl.replace("%2F", "/");
            transUrl = transUrl.replace("%3A", ":");
            transUrl = transUrl.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return transUrl;
    }

    /**
     * Returns 0 without touching the UI while dragging, so the user's thumb position is not
     * overwritten. Example: 30000 of 120000 ms gives progress 25 and text "00:30/02:00".
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }

        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBarTime != null) {
            if (duration > 0) {
                long pos = 100L * position / duration;
                seekBarTime.setProgress((int) pos);
            }
        }
        tvCurrentTime.setText(generateTime(position) + "/" + generateTime(duration));
        return position;
    }

    /**
     * Holds a target position in milliseconds, computed from the seek bar progress.
     */
    private int processpercent;
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            long duration = player.getDuration();
            // Progress is read as 0 to 100; e.g. 25 on a 120000 ms video gives 30000. The 1.0
            // forces floating-point math.
            long newposition = (long) (duration * progress * 1.0 / 100);
            processpercent = (int) newposition;
            tvCurrentTime.setText(generateTime(newposition));
            Log.i(TAG, "onProgressChanged: newPosition " + newposition + " progress  " + progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging pauses playback and cancels auto-hide until the touch ends.
            isDragging = true;
            mhandler.removeMessages(HIDLE_PANEL);
            player.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Recomputed from the final progress rather than reusing the last onProgressChanged
            // value; showInfo then restarts the hide timer and the time loop.
            processpercent = (int) (player.getDuration() * seekBar.getProgress() * 1.0 / 100);
            Log.i(TAG, "onStopTrackingTouch: processpercent " + processpercent);
            player.seekTo(processpercent, false);
            player.start();
            isDragging = false;
            showInfo();
        }
    };


    @Override
    protected void onDestroy() {
        // Queued messages are removed before releasing the player so none of them runs against a
        // destroyed player.
        mhandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (misfullScreen) {
            switchfullscreen();
        } else {
            finish();
        }
    }
}
