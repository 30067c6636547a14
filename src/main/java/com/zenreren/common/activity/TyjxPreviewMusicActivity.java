/*
 * Plays one audio track through a GiraffePlayer with a custom control bar. The track's location
 * comes from the "data" intent extra and the heading from the "title" extra. onCreate starts
 * playback and schedules a refresh 500 ms later; the shared handler then repeats it each second,
 * copying position and duration into the seek bar and time labels. The skip buttons go through
 * moveTime, which holds a target in mposition and passes it to the handler a second later, so
 * quick repeated taps add up into one seek. Dragging the seek bar sets isDragging, and the
 * periodic refresh leaves the bar alone until the drag ends and its seek is applied.
 */
package com.zenreren.common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.util.TyjxBaseActivity;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.ijkvideoviewlib.GiraffePlayer;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TyjxPreviewMusicActivity extends TyjxBaseActivity {

    private static final String TAG = "CloudBodPlayActivity";
    ImageView ivCloudbodReturn;                //返回键
    MarqueeTextView tvCloudbodCoursename;    //课程名称
    TextView tvCloudbodClassroom;            //教室名称
    ImageView ivCloudbodDisscuss;            //讨论
    ImageView ivCloudbodDownload;            //下载
    RelativeLayout rlCloudbodTitile;
    ImageView ivCloudbodBack;                //后退
    ImageView ivCloudbodPlay;                //暂停/播放
    ImageView ivCloudbodSpeed;               //快进
    TextView tvCurrentTime;
    SeekBar seekBarTime;
    TextView tvTotalTime;
    RelativeLayout rlCloudbodAdmin;
    private GiraffePlayer player;
    /**
     * Message codes for mhandler; their values only need to differ from one another.
     */
    private final int HIDLE_PANEL = 0x00;
    private final int UPDATE_VIDEO_TIME = 0x01;
    private final int UPDATE_VIDEO_SEEKTO = 0x02;
    /**
     * Keeps the once-a-second refresh going. It starts true, and HIDLE_PANEL is the only case that
     * sets it false.
     */
    private boolean misShowing = true;
    private boolean isonclick = false;
    Spinner mSpinner;
    CircleImageView cIvDisk;
    private String mTitle;
    private String mUrl;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; setProgress changes nothing while
     * it is set, so the bar follows the finger.
     */
    private boolean isDragging;
    /**
     * Buffered skip target in ms. The value 0 means nothing is buffered, so the next moveTime
     * reads the player's real position.
     */
    private int mposition;
    private boolean mIsDownLoad;
    /**
     * UPDATE_VIDEO_TIME re-posts itself every 1000 ms while misShowing is true, and HIDLE_PANEL
     * clears that flag, which ends the loop. UPDATE_VIDEO_SEEKTO applies the position buffered by
     * moveTime, then resets mposition to 0 and restarts the refresh that moveTime cancelled. The
     * next skip then starts again from the player's real position.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDLE_PANEL:
                    misShowing = false;
                    hideshowInfo();
                    break;
                case UPDATE_VIDEO_TIME:
                    Log.i(TAG, "handleMessage: UPDATE_VIDEO_TIME" + misShowing);
                    setProgress();
                    if (misShowing) {
                        Message newmsg = obtainMessage(UPDATE_VIDEO_TIME);
                        sendMessageDelayed(newmsg, 1000);
                    }
                    break;
                case UPDATE_VIDEO_SEEKTO:
                    Log.i(TAG, "handleMessage: UPDATE_VIDEO_SEEKTO");
                    player.seekTo(mposition, false);
                    mposition = 0;
                    sendEmptyMessage(UPDATE_VIDEO_TIME);
                    break;
            }
        }
    };

    private void loadingCoverFrom(String filePath) {
        if (!filePath.startsWith("http://")) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            byte[] album = retr.getEmbeddedPicture();
            Bitmap cover = BitmapFactory.decodeByteArray(album, 0, album.length);
            cIvDisk.setBorderColor(getResources().getColor(R.color.blue_500));
            cIvDisk.setBorderWidth(DensityUtil.dp2px(3));
            cIvDisk.setImageBitmap(cover);
        }
    }

    /**
     * Views must be bound before clicks are wired and before the title is set, because both steps
     * use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        __bindViews();
        __bindClicks();
        setDesignStyle(this);
        // The "data" extra is dereferenced at once, so it must be present. Addresses starting with
        // http (https included) go through ToolUtil.transUrl; local paths are played as given.
        mUrl = getIntent().getStringExtra("data");
        if (mUrl.startsWith("http")) {
            mUrl = ToolUtil.transUrl(mUrl);
        }
        mTitle = getIntent().getStringExtra("title");
        tvCloudbodCoursename.setText(ToolUtil.decodeJson(mTitle));
        player = new GiraffePlayer(this, false);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "播放完毕", Toast.LENGTH_SHORT).show();
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(final int what, final int extra) {
                // Puts the player into its error status before telling the user.
                player.statusChange(GiraffePlayer.STATUS_ERROR);
                Toast.makeText(getApplicationContext(), "播放错误", Toast.LENGTH_SHORT).show();
            }
        }).onControlPanelVisibilityChange(onControlPanelVisibilityChangeListener)
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                        // Returns the button to its play icon once the track has finished.
                        ivCloudbodPlay.setImageResource(R.drawable.icon_cloudbod_play);
                    }
                });
        player.play(mUrl);
        // The first refresh comes 500 ms after play is requested; after that UPDATE_VIDEO_TIME
        // re-posts itself.
        mhandler.sendEmptyMessageDelayed(UPDATE_VIDEO_TIME, 500);
        seekBarTime.setOnSeekBarChangeListener(mSeekListener);
    }

    /**
     * Every view registered here sends its taps to onClick, which tells them apart by view id.
     */
    private void __bindClicks() {
        ivCloudbodReturn.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
        ivCloudbodDisscuss.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
        ivCloudbodDownload.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
        ivCloudbodBack.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
        ivCloudbodPlay.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
        ivCloudbodSpeed.setOnClickListener(TyjxPreviewMusicActivity.this::onClick);
    }

    /**
     * Must run after setContentView, since each lookup searches the layout set there.
     */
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
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        rlCloudbodAdmin = (RelativeLayout) findViewById(R.id.rl_cloudbod_admin);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        cIvDisk = (CircleImageView) findViewById(R.id.civ_disk);
    }

    /**
     * Besides the layout flags, makes the status bar transparent so the layout shows through it;
     * Window.setStatusBarColor needs API 21 or later.
     */
    public static void setDesignStyle(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Pauses whenever the screen leaves the foreground. onResume restarts it, which also runs
     * right after onCreate on first show.
     */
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

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cloudbod_return) {
            // Playback is stopped before the activity finishes.
            player.stop();
            finish();
        } else if (id == R.id.iv_cloudbod_back) {
            // The back button pauses first and then skips 5 s back; the forward button skips
            // without pausing.
            isonclick = true;
            player.pause();
            moveTime(-5000);
        } else if (id == R.id.iv_cloudbod_play) {
            isonclick = true;
            // Toggles on the player's live state and sets the icon to match the new state.
            if (player.isPlaying()) {
                player.pause();
                ivCloudbodPlay.setImageResource(R.drawable.icon_cloudbod_play);
            } else {
                player.start();
                ivCloudbodPlay.setImageResource(R.drawable.icon_cloudbod_pause);
            }
        } else if (id == R.id.iv_cloudbod_speed) {
            isonclick = true;
            moveTime(5000);
        }
    }

    /**
     * Cancels any pending seek and refresh first, so taps made within a second of each other add
     * up. At 60000 ms, two forward taps give 65000 and then 70000, and a single seek to 70000 runs
     * 1000 ms after the last tap.
     */
    private void moveTime(int time) {
        Log.i(TAG, "moveTime: ");
        mhandler.removeMessages(UPDATE_VIDEO_SEEKTO);
        mhandler.removeMessages(UPDATE_VIDEO_TIME);

        // With nothing buffered, the first tap of a run starts from where the player actually is.
        if (mposition == 0) {
            mposition = player.getCurrentPosition();
        }
        synchronized (this) {
            int target = mposition + time;
            // Clamps the target to 0 through duration. At 3000 ms a back tap gives -2000, which
            // becomes 0; a forward tap near the end stops at the duration.
            if (target <= 0) {
                target = 0;
            } else if (target >= player.getDuration()) {
                target = player.getDuration();
            }
            tvCurrentTime.setText(generateTime(target));
            // The seek bar works in percent, e.g. 30000 of 120000 ms gives 25. The long
            // multiplication keeps 100 * target from overflowing int.
            if (player.getDuration() > 0) {
                long percent = 100L * target / player.getDuration();
                seekBarTime.setProgress((int) percent);
            }
            mposition = target;
            // This delayed message applies the seek; posting it again on every tap restarts the
            // one-second wait.
            mhandler.sendEmptyMessageDelayed(UPDATE_VIDEO_SEEKTO, 1000);
        }
    }

    private void hideshowInfo() {
    }

    private void showInfo() {
    }

    /**
     * Returns true only when File.exists confirms the path. Any exception while building or
     * checking the File counts as missing.
     */
    private boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Only logs visibility changes; the control bar's state is kept by this activity's own fields.
     */
    private GiraffePlayer.OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new GiraffePlayer.OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
            Log.i(TAG, "change: isShowing " + isShowing);
        }
    };

    /**
     * Formats ms as mm:ss, or as hh:mm:ss from one hour up, dropping fractions of a second.
     * 3725000 ms is 3725 s, giving 01:02:05; 65000 ms gives 01:05.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    //URL地址转码
    public static String transEncodeUrl(String url) {
        String urlRusultStr = "";
        try {
            urlRusultStr = URLEncoder.encode(url, "utf-8");
            //处理特殊字符
            urlRusultStr = urlRusultStr.replace("%2F", "/").replace("%3A", ":").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlRusultStr;
    }

    /**
     * Copies position and duration into the bar (as a percent) and both labels, and returns the
     * position in ms. During a drag it returns 0 and changes nothing. The percent is skipped while
     * duration is not positive, but the labels still update.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBarTime != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 100L * position / duration;
                seekBarTime.setProgress((int) pos);
            }
        }

        tvCurrentTime.setText(generateTime(position));
        tvTotalTime.setText(generateTime(duration));
        return position;
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Target in ms from the latest user move, applied when the touch ends.
        private int process;

        // Skips calls made in code, such as the refresh's setProgress. A user move turns the
        // percent into ms, so 25 on a 120000 ms track gives 30000, and shows it on the label
        // without seeking yet.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            int duration = player.getDuration();
            int newPosition = (int) ((duration * progress * 1.0) / 100);
            process = newPosition;
            tvCurrentTime.setText(generateTime(process));
            Log.i(TAG, "onProgressChanged: newPosition " + newPosition + " progress  " + progress);
        }

        // Pauses playback and sets isDragging so refreshes leave the bar alone; also drops any
        // pending HIDLE_PANEL.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isDragging = true;
            mhandler.removeMessages(HIDLE_PANEL);
            player.pause();
        }

        // Seeks to the last previewed target and resumes. isDragging is cleared only afterwards,
        // so the next refresh reads the new position.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch: processpercent " + process);
            player.seekTo(process, false);
            player.start();
            isDragging = false;
            showInfo();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending refresh and buffered seek, so no message reaches the player or views
        // after destroy, and releases the player however the screen is closed.
        mhandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.onDestroy();
        }
    }

    /**
     * super finishes the activity and playback is then stopped; onDestroy releases the player
     * later.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        player.stop();
    }
}
