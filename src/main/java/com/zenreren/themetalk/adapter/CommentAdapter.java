/*
 * Binds each CommentBean into a talk_comment_item row: author header, a reply count, text with
 * emoji spans, a delete button shown only on the current user's own comments, and a media area
 * that holds either a voice clip or a picture grid. Taps are not handled here; each one is handed
 * to the TalkCallback given in setReplayCallback. A single AudioPlayer serves every row, so the
 * host should call pauseAudio and releaseAudio as its screen goes away. setInternetFlag picks WAN
 * or LAN file urls for the rows bound after it.
 */
package com.zenreren.themetalk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
import com.zenreren.themetalk.voice.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器 of the basic comment panel: author, time, text with emoji, a voice clip or pictures,
 * reply count; the author may delete, everyone may reply.
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {

    /**
     * fileType of the first attached file that marks a voice clip; any other type makes the whole
     * attachment list a picture grid.
     */
    private static final int AUDIO = 2;

    private final Context mContext;
    /**
     * One player shared by all rows, so starting one clip stops another; its last view lets a
     * second tap on the same row act as a pause.
     */
    private final AudioPlayer mAudioPlayer;
    private final ImageLoader imageLoader;
    /**
     * Shows icon_nopic while loading, for an empty url and on failure, and caches head images in
     * memory and on disk.
     */
    private final DisplayImageOptions options;
    private TalkCallback talkCallback;
    /**
     * Compared with each comment's decoded user id; while it is null, no delete button shows.
     */
    private String curUserID;
    /**
     * False until setInternetFlag is called, so LAN urls (getHttpUrl) are used by default.
     */
    private boolean isoutInternet;

    public CommentAdapter(List<CommentBean> datas, Context context) {
        super(R.layout.talk_comment_item, datas);
        this.mContext = context;
        mAudioPlayer = new AudioPlayer(context);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * The click listeners call talkCallback without a null check, so this must run before any row
     * can be tapped.
     */
    public void setReplayCallback(TalkCallback talkCallback, String currentUserID) {
        this.talkCallback = talkCallback;
        this.curUserID = currentUserID;
    }

    /**
     * true: WAN urls, false: LAN urls.
     */
    public void setInternetFlag(boolean flag) {
        isoutInternet = flag;
    }

    public void releaseAudio() {
        mAudioPlayer.release();
    }

    public void pauseAudio() {
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final CommentBean item, int position) {
        holder.setText(R.id.tv_comment_username, ToolUtil.decodeJson(item.getUserName()));
        holder.setText(R.id.tv_comment_time, ToolUtil.decodeJson(item.getCreatedTime()));
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()),
                (ImageView) holder.getView(R.id.iv_comment_userhead), options);

        // Reply count 3 shows "3条回复"; 0 or less hides the label, and with it the way into the
        // reply detail.
        TextView tvCount = holder.getView(R.id.tv_comment_replay_count);
        if (item.getReplyCount() > 0) {
            tvCount.setText(item.getReplyCount() + "条回复");
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        TextView tvContent = holder.getView(R.id.tv_comment_content);
        String content = ToolUtil.decodeJson(item.getCommentContent());
        // Null or empty text skips the emoji parser and leaves the row blank.
        if (content != null && !content.equals("")) {
            tvContent.setText(SpanStringUtils.getEmotionContent(1, mContext, tvContent, content));
        } else {
            tvContent.setText("");
        }

        ImageView ivDelete = holder.getView(R.id.iv_comment_delete);
        // If curUserID is null, equals returns false and the delete button stays hidden.
        ivDelete.setVisibility(ToolUtil.decodeJson(item.getUserID()).equals(curUserID) ? View.VISIBLE : View.GONE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackDeleteComment(item);
            }
        });
        ((View) holder.getView(R.id.iv_comment_other)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackCommentOther(item);
            }
        });
        // Tapping the count opens the detail of this comment's replies.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbalkIntoReplayDetail(item);
            }
        });

        View multimedia = holder.getView(R.id.cl_multimedia_comment);
        ImageView ivAudioPlay = holder.getView(R.id.iv_audio_play);
        final TextView tvAudioDuration = holder.getView(R.id.tv_audio_duration);
        FriendsCircleImageLayout preview = holder.getView(R.id.iv_comment_preview);
        // Rows are recycled, so the text is made visible again in case an earlier voice comment in
        // this row hid it.
        tvContent.setVisibility(View.VISIBLE);
        // Only the first file's type decides the layout. For example, a first file of type 2 shows
        // a player even if more files follow.
        if (item.getCommentFile() != null && item.getCommentFile().size() != 0) {
            multimedia.setVisibility(View.VISIBLE);
            if (item.getCommentFile().get(0).getFileType() == AUDIO) {
                tvContent.setVisibility(View.GONE);
                ivAudioPlay.setVisibility(View.VISIBLE);
                tvAudioDuration.setVisibility(View.VISIBLE);
                preview.setVisibility(View.GONE);
                // Duration 15 shows as 15''.
                tvAudioDuration.setText(item.getCommentFile().get(0).getDuration() + "''");
            } else {
                // A picture comment without text hides the empty text line.
                if (content == null || content.equals("")) {
                    tvContent.setVisibility(View.GONE);
                }
                ivAudioPlay.setVisibility(View.GONE);
                tvAudioDuration.setVisibility(View.GONE);
                preview.setVisibility(View.VISIBLE);
                List<String> imageUrls = new ArrayList<>();
                // One url per file, in list order, each from the WAN or LAN address chosen by
                // isoutInternet.
                for (CommentBean.CommentFileBean file : item.getCommentFile()) {
                    imageUrls.add(ToolUtil.decodeJson(isoutInternet ? file.getWANHttpUrl() : file.getHttpUrl()));
                }
                preview.setImageUrls(imageUrls);
            }
        } else {
            multimedia.setVisibility(View.GONE);
        }
        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a clip is playing, pause it. If that clip belongs to this row, stop there so
                // the tap works as pause; otherwise go on and play this row's clip.
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    if (tvAudioDuration.equals(mAudioPlayer.getLastView())) {
                        return;
                    }
                }
                // The row's duration text is handed to the player before playUrl, so playback
                // updates this row and getLastView can recognise it later.
                mAudioPlayer.setTextView(tvAudioDuration);
                // Only the first file is played, matching the layout choice above.
                CommentBean.CommentFileBean file = item.getCommentFile().get(0);
                mAudioPlayer.playUrl(ToolUtil.transEncodeUrl(
                        ToolUtil.decodeJson(isoutInternet ? file.getWANHttpUrl() : file.getHttpUrl())));
            }
        });
    }
}
