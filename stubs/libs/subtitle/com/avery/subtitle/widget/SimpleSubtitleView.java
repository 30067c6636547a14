/* Stand-in for the subtitle library com.avery.subtitle (not served by the registry): a TextView that
 * loads an SRT file (http(s) URL or local path), follows the bound player's position and shows the
 * cue that covers it. */
package com.avery.subtitle.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SimpleSubtitleView extends TextView {

    private static final long REFRESH_MS = 300;
    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile List<Cue> mCues = new ArrayList<>();
    private IMediaPlayer mPlayer;
    private Cue mShown;
    private Thread mLoader;
    private boolean mDestroyed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mDestroyed) {
                return;
            }
            refresh();
            mHandler.postDelayed(this, REFRESH_MS);
        }
    };

    public SimpleSubtitleView(Context context) {
        this(context, null);
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            setTextColor(Color.WHITE);
            setShadowLayer(2f, 1f, 1f, Color.BLACK);
            setGravity(Gravity.CENTER);
        }
    }

    public void bindToMediaPlayer(IMediaPlayer player) {
        mPlayer = player;
        mDestroyed = false;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void setSubtitlePath(final String path) {
        mCues = new ArrayList<>();
        mShown = null;
        setText("");
        if (path == null || path.length() == 0) {
            return;
        }
        mLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Cue> cues = parse(open(path));
                    if (!mDestroyed) {
                        mCues = cues;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "subtitle-loader");
        mLoader.start();
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mTick);
        mPlayer = null;
        mCues = new ArrayList<>();
        setText("");
    }

    private void refresh() {
        IMediaPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        Cue current = null;
        for (Cue cue : mCues) {
            if (position >= cue.start && position <= cue.end) {
                current = cue;
                break;
            }
        }
        if (current != mShown) {
            mShown = current;
            setText(current == null ? "" : Html.fromHtml(current.text));
        }
    }

    private static InputStream open(String path) throws Exception {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return conn.getInputStream();
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new FileInputStream(path);
    }

    private static List<Cue> parse(InputStream in) throws Exception {
        List<Cue> cues = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            Cue cue = null;
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                Matcher m = TIME_LINE.matcher(line);
                if (m.find()) {
                    if (cue != null) {
                        cue.text = text.toString().trim();
                        cues.add(cue);
                    }
                    cue = new Cue();
                    cue.start = millis(m.group(1), m.group(2), m.group(3), m.group(4));
                    cue.end = millis(m.group(5), m.group(6), m.group(7), m.group(8));
                    text.setLength(0);
                } else if (cue != null) {
                    if (line.trim().length() == 0) {
                        cue.text = text.toString().trim();
                        cues.add(cue);
                        cue = null;
                        text.setLength(0);
                    } else {
                        if (text.length() > 0) {
                            text.append("<br/>");
                        }
                        text.append(line);
                    }
                }
            }
            if (cue != null) {
                cue.text = text.toString().trim();
                cues.add(cue);
            }
        } finally {
            reader.close();
        }
        return cues;
    }

    private static long millis(String h, String m, String s, String ms) {
        return ((Long.parseLong(h) * 60 + Long.parseLong(m)) * 60 + Long.parseLong(s)) * 1000 + Long.parseLong(ms);
    }

    private static class Cue {
        long start;
        long end;
        String text = "";
    }
}
