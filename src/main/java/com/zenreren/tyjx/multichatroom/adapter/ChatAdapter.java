/*
 * Binds a list of ChatItem messages to two row layouts, one for received and one for sent
 * messages, and picks each row's content view by testing the message text. Image extensions are
 * tested first, then audio, then file-like paths, and anything else falls back to text with
 * expression images. Audio plays through one shared MediaPlayer, so starting a clip stops the
 * previous one, and the listener gets prepare and complete calls around each playback. Image and
 * file taps hand the message text to OnFileClickListener.
 */
package com.zenreren.tyjx.multichatroom.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.zenreren.tyjx.multichatroom.R;
import com.zenreren.tyjx.multichatroom.expression.ExpressionView;
import com.zenreren.tyjx.multichatroom.model.ChatItem;
import com.zenreren.tyjx.multichatroom.utils.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：收到的消息用 row_chat，自己发的用 row_chat_mine。
 * 消息内容是图片地址时显示图片，语音文件时点一下播放，其他文件显示文件名、点一下交给 OnFileClickListener，
 * 其余按文字（含表情）显示。发送中/失败的消息显示发送状态。
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * View-type ids must stay within 0..getViewTypeCount()-1, because ListView uses them to index
     * its recycle pools.
     */
    private static final int TYPE_IN = 0;
    private static final int TYPE_OUT = 1;

    private final Context mContext;
    private final String mChatName;
    private final FragmentManager mFragmentManager;
    private final OnAudioPlayListener mOnAudioPlayListener;
    private final OnFileClickListener mOnFileClickListener;
    private List<ChatItem> mItems = new ArrayList<>();
    /**
     * The only player; null whenever nothing is playing or preparing.
     */
    private MediaPlayer mPlayer;

    /**
     * prepare() fires before asynchronous preparation starts; complete() fires once for each
     * player released by stopPlayer().
     */
    public interface OnAudioPlayListener {
        void prepare();

        void complete();
    }

    public interface OnFileClickListener {
        void onCLick(String file);
    }

    public ChatAdapter(Context context, String chatName, FragmentManager fragmentManager,
                       OnAudioPlayListener onAudioPlayListener, OnFileClickListener onFileClickListener) {
        this.mContext = context;
        this.mChatName = chatName;
        this.mFragmentManager = fragmentManager;
        this.mOnAudioPlayListener = onAudioPlayListener;
        this.mOnFileClickListener = onFileClickListener;
    }

    /**
     * Null becomes an empty list so getCount() never dereferences null; no change notification is
     * sent from here.
     */
    public void initDataSource(List<ChatItem> items) {
        this.mItems = items == null ? new ArrayList<ChatItem>() : items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only inOrOut == 1 counts as sent; every other value is shown as received.
        return mItems.get(position).inOrOut == 1 ? TYPE_OUT : TYPE_IN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatItem item = mItems.get(position);
        ViewHolder holder;
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_OUT ? R.layout.row_chat_mine : R.layout.row_chat;
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeView.setText(item.sendDate);
        holder.nameView.setText(getNickName(item.username));
        // A null or empty head URL shows the default icon directly instead of starting a load.
        if (!TextUtils.isEmpty(item.head)) {
            Glide.with(mContext).load(item.head).placeholder(R.drawable.default_icon).into(holder.headImg);
        } else {
            holder.headImg.setImageResource(R.drawable.default_icon);
        }
        // The null check covers layouts without a status view. State 0 hides it, 2 shows the
        // failed icon, and any other non-zero value shows the sending icon.
        if (holder.sendstateView != null) {
            holder.sendstateView.setVisibility(item.state == 0 ? View.GONE : View.VISIBLE);
            holder.sendstateView.setImageResource(item.state == 2 ? R.drawable.message_send_failed : R.drawable.message_send_now);
        }

        // Null text is treated as empty so the type tests below never see null; an empty message
        // falls through to the text branch.
        final String msg = item.msg == null ? "" : item.msg;
        // All four content views are hidden first because a recycled row may still show the
        // previous message's type.
        holder.msgView.setVisibility(View.GONE);
        holder.picView.setVisibility(View.GONE);
        holder.voiceView.setVisibility(View.GONE);
        holder.fileView.setVisibility(View.GONE);
        // Order matters: a URL ending in .png matches isImage before isFile, which would also
        // accept it.
        if (isImage(msg)) {
            holder.picView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(msg).into(holder.picView);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFileClickListener != null) {
                        mOnFileClickListener.onCLick(msg);
                    }
                }
            });
        } else if (isAudio(msg)) {
            holder.voiceView.setVisibility(View.VISIBLE);
            holder.voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(msg);
                }
            });
        } else if (isFile(msg)) {
            holder.fileView.setVisibility(View.VISIBLE);
            holder.fileName.setText(FileUtil.getFileName(msg));
            holder.fileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFileClickListener != null) {
                        mOnFileClickListener.onCLick(msg);
                    }
                }
            });
        } else {
            holder.msgView.setVisibility(View.VISIBLE);
            holder.msgView.setText(ExpressionView.getExpressionString(mContext, msg, holder.msgView.getLineHeight()));
        }
        return convertView;
    }

    /**
     * 账号昵称形如 "类型&用户ID&姓名"，显示姓名部分。
     */
    private String getNickName(String username) {
        // Example: "a/b&12&Tom" becomes "b&12&Tom" after the last slash, then "Tom" after the last
        // '&'; a name with neither character is returned unchanged.
        if (username == null) {
            return "";
        }
        String name = username;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int amp = name.lastIndexOf('&');
        return amp >= 0 ? name.substring(amp + 1) : name;
    }

    private static boolean isImage(String msg) {
        String lower = msg.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
    }

    private static boolean isAudio(String msg) {
        String lower = msg.toLowerCase();
        return lower.endsWith(".amr") || lower.endsWith("aac") || lower.endsWith(".mp3");
    }

    private static boolean isFile(String msg) {
        return (msg.startsWith("http") || msg.startsWith("/")) && msg.lastIndexOf('.') > msg.lastIndexOf('/');
    }

    private void playAudio(String path) {
        // Releases any earlier clip first, which also fires complete() for it, before the new
        // player is created.
        stopPlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // Completion releases the player through stopPlayer, so the next tap starts fresh and
            // complete() is reported.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                }
            });
            if (mOnAudioPlayListener != null) {
                mOnAudioPlayListener.prepare();
            }
            // prepareAsync returns at once; playback begins only when onPrepared arrives.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    /**
     * 停止正在播放的语音，并通知播放结束。
     */
    public void stopPlayer() {
        if (mPlayer != null) {
            // stop() throws IllegalStateException when the player never reached a prepared or
            // started state, as happens during preparation. The exception is ignored so that
            // release still happens.
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
            if (mOnAudioPlayListener != null) {
                mOnAudioPlayListener.complete();
            }
        }
    }

    private static class ViewHolder {
        ImageView headImg;
        TextView nameView;
        TextView timeView;
        TextView msgView;
        ImageView picView;
        View voiceView;
        ImageView sendstateView;
        View fileView;
        TextView fileName;

        ViewHolder(View root) {
            headImg = root.findViewById(R.id.headImg);
            nameView = root.findViewById(R.id.nameView);
            timeView = root.findViewById(R.id.timeView);
            msgView = root.findViewById(R.id.msgView);
            picView = root.findViewById(R.id.picView);
            voiceView = root.findViewById(R.id.voiceView);
            sendstateView = root.findViewById(R.id.sendstateView);
            fileView = root.findViewById(R.id.ll_file_view);
            fileName = root.findViewById(R.id.tv_file_name);
        }
    }
}
