/*
 * Hosts the voice recording panel and switches it between recording mode and playback preview. The
 * constructor inflates the layout and hands the RecordButton its play and remove icons, this
 * container and the top time display. Recording mode shows the button; touching it shows the icons
 * and timer. The preview shows a circular progress control plus cancel and confirm actions, and
 * playback goes through an AudioPlayer that must be supplied with setAudioPlayer.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zenreren.onlineclass.selfstudyclass.R;

public class RecordViewLayout extends FrameLayout {


    private final RecordButton record_voice_button;
    private final ImageView iv_play_icon;
    private final ImageView iv_remove_icon;
    private final CircleProgressBar iv_play_audio;
    private final ImageView iv_play_audio_icon;
    private final TextView tv_cancel;
    private final TextView tv_confirm;
    private final VoiceTopLayout top_layout;

    private AudioPlayer audioPlayer;
    private final LinearLayout ll_bottom;
    private final ImageView iv_line;
    private final View view_bottom_divider;

    public RecordViewLayout(Context context) {
        this(context, null);
    }

    public RecordViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a root and then added as the only child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.record_view_layout, null, false);
        record_voice_button = view.findViewById(R.id.record_voice_button);
        iv_play_icon = view.findViewById(R.id.iv_play_icon);
        iv_remove_icon = view.findViewById(R.id.iv_remove_icon);
        iv_line = view.findViewById(R.id.iv_line);
        iv_play_audio_icon = view.findViewById(R.id.iv_play_audio_icon);
        iv_play_audio = view.findViewById(R.id.iv_play_audio);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        top_layout = view.findViewById(R.id.top_layout);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        view_bottom_divider = view.findViewById(R.id.view_bottom_divider);
        addView(view);

        record_voice_button.setPlayRemoveIcon(iv_play_icon, iv_remove_icon);
        record_voice_button.setRecordViewLayout(this);
        record_voice_button.setTopVoiceLayout(top_layout);

        // Does nothing until setAudioPlayer is called. Each click restarts playback of the
        // button's current file and installs a new callback.
        iv_play_audio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayer != null) {
                    top_layout.setTimeDuration("00:00");

                    audioPlayer.playUrl(record_voice_button.getFilePath());
                    audioPlayer.setCallback(new AudioPlayer.Callback() {
                        @Override
                        public void onStart() {
                            if (iv_play_audio != null) {
                                iv_play_audio_icon.setImageResource(R.drawable.aio_record_stop_nor);
                            }
                            if (top_layout != null) {
                                top_layout.startAnim(true);
                            }
                        }

                        @Override
                        public void onEnd() {
                            if (iv_play_audio != null) {
                                iv_play_audio.setProgress(0);
                                iv_play_audio_icon.setImageResource(R.drawable.aio_record_play_nor);
                            }
                            if (top_layout != null) {
                                top_layout.startAnim(false);
                            }
                        }

                        @Override
                        public void onProgress(int mediaPosition, int mediaLength) {
                            if (iv_play_audio != null) {
                                // Multiplies before dividing so integer math keeps precision. For
                                // example, max 100, position 1500 and length 6000 give 25 and the
                                // text "00:01/00:06".
                                int progress = iv_play_audio.getMax() * mediaPosition / mediaLength;
                                iv_play_audio.setProgress(progress);

                                int mediaPositionTime = mediaPosition / 1000;
                                int mediaLengthTime = mediaLength / 1000;
                                top_layout.setTimeDuration("00:" + addTimeZero(mediaPositionTime) + "/00:" + addTimeZero(mediaLengthTime));
                            }
                        }
                    });
                }
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放框
                showPlayAudioLayout(false, 0);
            }
        });
        // Sends the previewed file through the RecordButton's listener, then returns to recording
        // mode.
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送录制的音频文件
                record_voice_button.sendPathFile();
                showPlayAudioLayout(false, 0);

            }
        });

    }

    /**
     * Pads to two digits, so 5 becomes "05" while 12 stays "12".
     */
    private String addTimeZero(long time) {
        return time < 10 ? "0" + time : "" + time;
    }

    public RecordButton getRecordButton() {
        return record_voice_button;
    }

    /**
     * Showing the preview makes the button INVISIBLE, so it keeps its layout space, and shows a
     * static length with the animation stopped. Hiding restores the button.
     */
    public void showPlayAudioLayout(boolean isShow, int seconds) {
        if (isShow) {
            ll_bottom.setVisibility(VISIBLE);
            view_bottom_divider.setVisibility(VISIBLE);
            iv_play_audio.setVisibility(VISIBLE);
            iv_play_audio_icon.setVisibility(VISIBLE);

            showPlayRemoveIcon(false);
            record_voice_button.setVisibility(View.INVISIBLE);
            top_layout.setVisibility(VISIBLE);
            top_layout.startAnim(false);
            String duration = seconds < 10 ? "00:0" + seconds : "00:" + seconds;
            top_layout.setTimeDuration(duration);
        } else {
            ll_bottom.setVisibility(View.INVISIBLE);
            view_bottom_divider.setVisibility(View.INVISIBLE);
            iv_play_audio.setVisibility(View.INVISIBLE);
            iv_play_audio_icon.setVisibility(View.INVISIBLE);

            showPlayRemoveIcon(false);
            record_voice_button.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Also toggles the top time display, so the timer is visible only while recording or
     * previewing.
     */
    public void showPlayRemoveIcon(boolean isShow) {
        if (isShow) {
            iv_play_icon.setVisibility(VISIBLE);
            iv_remove_icon.setVisibility(VISIBLE);
            iv_line.setVisibility(VISIBLE);
            top_layout.setVisibility(VISIBLE);
        } else {
            iv_play_icon.setVisibility(View.INVISIBLE);
            iv_remove_icon.setVisibility(View.INVISIBLE);
            iv_line.setVisibility(View.INVISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
        }
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }
}
