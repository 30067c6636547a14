/*
 * Binds first-level comment beans into RecyclerView rows, with list diffing done by the DiffUtil
 * callback passed in. Each bind decodes the bean's text fields through ToolUtil. It then fills in
 * the time, avatar, reply count and emoji text, and shows either an audio clip or an image grid,
 * chosen by the first attached file's type. Taps are forwarded to the TalkCallbackV5 given to
 * setReplayCallback. Audio goes through one AudioPlayerV522 that the whole adapter shares, which
 * the host can stop with pauseAudio or releaseAudio. setInternetFlag picks WAN or plain media
 * URLs.
 */
package com.zenreren.themetalk.v522.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.themetalk.R;
import com.zenreren.themetalk.adapter.ReplyAdapter;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ToolUtil;
import com.zenreren.themetalk.v5.TalkCallbackV5;
import com.zenreren.themetalk.v522.voice.AudioPlayerV522;
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//一级评论适配器
public class CommentAdapterV522 extends ListAdapter<CommentBean, CommentAdapterV522.ViewHolder> {
    private final int AUDIO =2;
    private final int IMAGE =1;
    private static final String TAG="CommentAdapterV522";
    /**
     * Used to inflate rows, to build emoji spans and to create the audio player.
     */
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The same placeholder icon is shown while loading, for an empty URI and on failure, and
     * loaded avatars are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    private TalkCallbackV5 talkCallback;
    private RecyclerView mRecyclerView;
    /**
     * A single player for every row, so starting one clip stops tracking the previous one; it
     * remembers the last duration label it was given.
     */
    private AudioPlayerV522 mAudioPlayer;
    /**
     * Compared with each row's decoded user id to decide whether the delete button shows; while it
     * is null, no row shows delete.
     */
    private String curUserID;
    /**
     * When true, media URLs come from the WAN fields, otherwise from the plain HTTP fields; it is
     * read on each bind and again at click time.
     */
    private boolean isoutInternet;
    private String mImageUrl = "http://192.168.2.82:50/2.png";
    private String mImageUrl1 = "http://192.168.2.82:50/1_1.jpg";

    private ReplyAdapter mReplyAdapter;

    public CommentAdapterV522(Context Context, @NonNull DiffUtil.ItemCallback<CommentBean> diffCallback) {
        super(diffCallback);
        this.mContext = Context;
        // The player is created once here and lives as long as the adapter until releaseAudio is
        // called.
        mAudioPlayer= new AudioPlayerV522(mContext);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_nopic) // resource or drawable
                .showImageOnFail(R.drawable.icon_nopic) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 设置评论相关操作的监听
     * @param talkCallback
     * @param currentUserID
     */
    public void setReplayCallback(TalkCallbackV5 talkCallback, String currentUserID) {
        this.talkCallback = talkCallback;
        this.curUserID = currentUserID;
    }
    public void setInternetFlag(boolean flag) {
        this.isoutInternet = flag;
    }
    /**
     * Frees the shared player; this class creates no new player afterwards.
     */
    public void releaseAudio() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }
    public void pauseAudio() {
        // Pauses only when something is playing, so calling it while idle does nothing.
        if(mAudioPlayer!=null&&mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
    }

    @NonNull
    @Override
    public CommentAdapterV522.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentAdapterV522.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.talk_comment_item_v522, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapterV522.ViewHolder holder, int position) {
        // 获取 item 中的数据
        final CommentBean item = getItem(position);

        final String userName = ToolUtil.decodeJson(item.getUserName());
        final String userId = ToolUtil.decodeJson(item.getUserID());
        // The created time is parsed with the yyyy-MM-dd HH:mm:ss pattern and shown relative to
        // now; a new formatter is built on each bind.
        holder.tv_comment_time.setText(ToolUtil.getFriendlyTimeSpanByNow(item.getCreatedTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        final TextView tvCommentContent = holder.tv_comment_content;
        final ImageView ivCommentDelete = holder.iv_comment_delete;
        final TextView ivCommentOther = holder.iv_comment_other;
        final TextView tvCommentReplayCount = holder.tv_comment_replay_count;
        holder.tv_comment_username.setText(userName);
        //创建头像
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()), holder.iv_comment_userhead, options);
        // For example, a count of 3 shows "3条回复"; a count of zero or less hides the label.
        if (item.getReplyCount() > 0) {
            tvCommentReplayCount.setText(item.getReplyCount() + "条回复");
            tvCommentReplayCount.setVisibility(View.VISIBLE);

        } else {
            tvCommentReplayCount.setVisibility(View.GONE);

        }
        String commentContent = ToolUtil.decodeJson(item.getCommentContent());
        //通过高亮的方式来处理表情
        if (!commentContent.equals("")) {
            tvCommentContent.setText(SpanStringUtils.getEmotionContent(1, mContext, tvCommentContent, commentContent));
        } else {
            tvCommentContent.setText("");
        }

        // Others' comments show only the "other" action; the current user's own comments show both
        // it and delete.
        if (!userId.equals(curUserID)) {
            ivCommentDelete.setVisibility(View.GONE);
            ivCommentOther.setVisibility(View.VISIBLE);
        } else {
            ivCommentOther.setVisibility(View.VISIBLE);
            ivCommentDelete.setVisibility(View.VISIBLE);
        }
        // Listeners are reassigned on every bind and capture this row's bean, so a recycled view
        // always reports the item it now shows.
        ivCommentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackDeleteComment(item);
            }
        });
        ivCommentOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackCommentOther(item);
            }
        });

        //多媒体展示
        final ConstraintLayout clMultimediaComment = holder.cl_multimedia_comment;
        final ImageView ivAudioPlay = holder.iv_audio_play;
        final TextView tvAudioDuration = holder.tv_audio_duration;
        final FriendsCircleImageLayout ivCommentPreview = holder.iv_comment_preview;
        // Views are recycled, so the text is made visible again before the attachment branch may
        // hide it.
        tvCommentContent.setVisibility(View.VISIBLE);
        // Any attachment shows the media area and hides the text by default.
        if (item.getCommentFile() != null && item.getCommentFile().size() != 0) {
            clMultimediaComment.setVisibility(View.VISIBLE);
            tvCommentContent.setVisibility(View.GONE);

            //只有图片的时候文字不显示
            if (item.getCommentFile().get(0).getFileType() == 2) {
                ivAudioPlay.setVisibility(View.VISIBLE);
                tvAudioDuration.setVisibility(View.VISIBLE);
                ivCommentPreview.setVisibility(View.GONE);
                tvAudioDuration.setText(item.getCommentFile().get(0).getDuration() + "\'\'");
            } else {
                // In the image branch the text comes back if it is non-empty, and a URL for every
                // attached file is collected for the grid.
                if (!commentContent.equals("")) {
                    tvCommentContent.setVisibility(View.VISIBLE);
                }
                ivAudioPlay.setVisibility(View.GONE);
                tvAudioDuration.setVisibility(View.GONE);
                ivCommentPreview.setVisibility(View.VISIBLE);
                //加载图片
                List<String> list = new ArrayList<>();
                for (int i = 0; i < item.getCommentFile().size(); i++) {
                    if (isoutInternet) {
                        list.add(ToolUtil.decodeJson(item.getCommentFile().get(i).getWANHttpUrl()));
                    } else {
                        list.add(ToolUtil.decodeJson(item.getCommentFile().get(i).getHttpUrl()));
                    }
                }
                ivCommentPreview.setImageUrls(list);
            }
        } else {
            clMultimediaComment.setVisibility(View.GONE);
        }
        // Acts as a toggle. If a clip is playing, it is paused; if this row's label was the one
        // last playing, the tap stops there. Otherwise this row's first file is played. For
        // example, tapping row B while row A plays pauses A and then starts B.
        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ivaudioplay");
                if (mAudioPlayer.isPlaying()){
                    mAudioPlayer.pause();
                    if (tvAudioDuration.equals(mAudioPlayer.getLastView())){
                        return;
                    }
                }
                // The label is handed over before playback so that the player updates this row's
                // duration view.
                mAudioPlayer.setTextView(tvAudioDuration);
                String audioUrl;
                if (isoutInternet) {
                    // The URL is taken from the first attached file and passed through
                    // transEncodeUrl rather than decodeJson.
                    audioUrl = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getWANHttpUrl());
                    mAudioPlayer.playUrl(audioUrl);
                } else {
                    audioUrl = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getHttpUrl());
                    mAudioPlayer.playUrl(audioUrl);
                }
                Log.i(TAG, "onClick: audio url "+audioUrl);
            }
        });
        tvCommentReplayCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbalkIntoReplayDetail(item);
            }
        });
        if (item.getIsRecommend() == 1) {
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its natural size first, or the icon would not show.
            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.comment_upvote_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_comment_recomment.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.comment_upvote_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_comment_recomment.setCompoundDrawables(drawable, null, null, null);
        }

        // Converting to a String matters, because passing a bare int to setText is treated as a
        // string resource id.
        holder.tv_comment_recomment.setText(""+item.getRecommendNum());
        holder.tv_comment_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upvote tap does nothing if no callback has been set.
                if (talkCallback!=null){talkCallback.callbackRecommand(item);}
            }
        });
    }


    /**
     * Looks up each child view once per inflated row so that binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_comment_time;
        private final TextView tv_comment_content;
        private final ImageView iv_comment_delete;
        private final TextView iv_comment_other;
        private final TextView tv_comment_replay_count;
        private final TextView tv_comment_username;

        private final CircleImageView iv_comment_userhead;
        private final ConstraintLayout cl_multimedia_comment;
        private final ImageView iv_audio_play;
        private final TextView tv_audio_duration;
        private final FriendsCircleImageLayout iv_comment_preview;
        private final TextView tv_comment_recomment;


        public ViewHolder(View view) {
            super(view);
            tv_comment_time = view.findViewById(R.id.tv_comment_time);
            tv_comment_content = view.findViewById(R.id.tv_comment_content);
            iv_comment_delete = view.findViewById(R.id.iv_comment_delete);
            iv_comment_other = view.findViewById(R.id.iv_comment_other);
            tv_comment_replay_count = view.findViewById(R.id.tv_comment_replay_count);
            tv_comment_username = view.findViewById(R.id.tv_comment_username);

            iv_comment_userhead = view.findViewById(R.id.iv_comment_userhead);
            cl_multimedia_comment = view.findViewById(R.id.cl_multimedia_comment);
            iv_audio_play = view.findViewById(R.id.iv_audio_play);
            tv_audio_duration = view.findViewById(R.id.tv_audio_duration);
            iv_comment_preview = view.findViewById(R.id.iv_comment_preview);
            tv_comment_recomment = view.findViewById(R.id.tv_comment_recomment);

        }
    }


}
