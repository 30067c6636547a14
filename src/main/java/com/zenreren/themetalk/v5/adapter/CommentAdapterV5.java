/*
 * Binds a list of CommentBean items into talk_comment_item_v5 rows for a RecyclerView, using a
 * DiffUtil callback supplied by the caller. Each bind decodes the bean's text fields, shows or
 * hides the reply count, delete button, multimedia area and upvote state, and attaches click
 * listeners that report the item to a TalkCallbackV5. One AudioPlayer is shared by every row, so
 * playing audio in one row stops another. setReplayCallback should run before rows can be tapped,
 * because most listeners call talkCallback without a null check. setInternetFlag picks WAN or
 * intranet file URLs: image URLs are chosen at bind time and audio URLs at tap time.
 */
package com.zenreren.themetalk.v5.adapter;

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
import com.zenreren.themetalk.view.FriendsCircleImageLayout;
import com.zenreren.themetalk.voice.AudioPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapterV5 extends ListAdapter<CommentBean, CommentAdapterV5.ViewHolder> {

    private static final String TAG = "CommentAdapter";
    private RecyclerView mRecyclerView;
    private ReplyAdapter mReplyAdapter;
    /**
     * File-type codes compared with the first attachment's getFileType. Only AUDIO is tested, so
     * any other value, not just IMAGE, takes the image branch.
     */
    private final int AUDIO = 2;
    private final int IMAGE = 1;

    //本地测试
    private String mImageUrl = "http://192.168.2.82:50/2.png";
    private String mImageUrl1 = "http://192.168.2.82:50/1_1.jpg";

    private Context mContext;
    private TalkCallbackV5 talkCallback;
    private AudioPlayer mAudioPlayer;
    /**
     * Compared with each comment's decoded user id to decide whether the delete button is shown.
     */
    private String curUserID;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Defaults to false, so intranet URLs are used until setInternetFlag(true) is called.
     */
    private boolean isoutInternet;

    public CommentAdapterV5(Context mContext, DiffUtil.ItemCallback<CommentBean> diffCallback) {
        super(diffCallback);
        this.mContext = mContext;
        mAudioPlayer = new AudioPlayer(mContext);
        imageLoader = ImageLoader.getInstance();
        // Shows icon_nopic while an avatar loads, when its URI is empty, and when loading fails,
        // and caches results in memory and on disk so rebinding a row does not refetch.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    public void setReplayCallback(TalkCallbackV5 talkCallback, String currentUserID) {
        this.talkCallback = talkCallback;
        this.curUserID = currentUserID;
    }

    public void setInternetFlag(boolean flag){
        isoutInternet = flag;
    }

    public void releaseAudio() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    /**
     * Pauses only if something is playing, so calling this on an idle player does nothing.
     */
    public void pauseAudio() {
        if (mAudioPlayer != null) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.talk_comment_item_v5, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CommentBean item = getItem(position);
        // Every string field of the bean passes through ToolUtil.decodeJson before it is displayed
        // or compared.
        String userName = ToolUtil.decodeJson(item.getUserName());
        String userId = ToolUtil.decodeJson(item.getUserID());
        viewHolder.tv_comment_time.setText(ToolUtil.decodeJson(item.getCreatedTime()));
        TextView tv_comment_content = viewHolder.tv_comment_content;
        ImageView iv_comment_delete = viewHolder.iv_comment_delete;
        TextView iv_comment_other = viewHolder.iv_comment_other;
        TextView tv_comment_replay_count = viewHolder.tv_comment_replay_count;
        viewHolder.tv_comment_username.setText(userName);
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()),viewHolder.iv_comment_userhead,options);

        //显示回复条数
        if (item.getReplyCount() > 0) {
            tv_comment_replay_count.setText(item.getReplyCount() + "条回复");
            tv_comment_replay_count.setVisibility(View.VISIBLE);
        } else {
            tv_comment_replay_count.setVisibility(View.GONE);
        }

        //显示评论文字，此处应区分表情包和文字
        String comtent = ToolUtil.decodeJson(item.getCommentContent());
        // Non-empty text goes through SpanStringUtils.getEmotionContent in mode 1 to render
        // emoticon spans. Empty text is set explicitly so a recycled row does not keep the
        // previous comment's text.
        if (!comtent.equals("")) {
            tv_comment_content.setText(SpanStringUtils.getEmotionContent(
                    1, mContext, tv_comment_content, comtent));
        } else {
            tv_comment_content.setText("");
        }

        // Only the delete button depends on ownership. The "other" action is visible in both
        // branches.
        if (userId.equals(this.curUserID)) { //评论发布者才能删除自己的评论
            iv_comment_delete.setVisibility(View.VISIBLE);
            iv_comment_other.setVisibility(View.VISIBLE);
        } else {
            iv_comment_delete.setVisibility(View.GONE);
            iv_comment_other.setVisibility(View.VISIBLE);
        }
        //点击删除评论
        iv_comment_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackDeleteComment(item);
            }
        });
        //点击评论
        iv_comment_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbackCommentOther(item);
            }
        });

        ConstraintLayout cl_multimedia_comment = viewHolder.cl_multimedia_comment;
        ImageView iv_audio_play = viewHolder.iv_audio_play;
        TextView tv_audio_duration = viewHolder.tv_audio_duration;
        FriendsCircleImageLayout iv_comment_preview = viewHolder.iv_comment_preview;
        // Text is made visible again on every bind because the multimedia branch below may have
        // hidden it for an earlier item in this holder.
        tv_comment_content.setVisibility(View.VISIBLE);

        // Only the first attachment decides the layout. Files of types [2, 1] give the audio
        // layout, with the duration taken from file 0.
        if (item.getCommentFile() != null && item.getCommentFile().size() != 0) {   //当说说有语音或者图片的时候               1为图片，2为语音
            cl_multimedia_comment.setVisibility(View.VISIBLE);
            tv_comment_content.setVisibility(View.GONE);   //如果说说存在多媒体，强制让文字不可见
            if (item.getCommentFile().get(0).getFileType() == AUDIO) {  //如果为语音
                iv_audio_play.setVisibility(View.VISIBLE);
                tv_audio_duration.setVisibility(View.VISIBLE);
                iv_comment_preview.setVisibility(View.GONE);
                //设置音频时长的显示
                tv_audio_duration.setText(item.getCommentFile().get(0).getDuration() + "''");
            } else {   //如果为图片
                // Image comments keep non-empty text visible alongside the pictures. Audio
                // comments always hide it.
                if (!comtent.equals("")) {
                    tv_comment_content.setVisibility(View.VISIBLE);
                }
                iv_audio_play.setVisibility(View.GONE);
                tv_audio_duration.setVisibility(View.GONE);
                iv_comment_preview.setVisibility(View.VISIBLE);
                //设置图片的url
                List<String> imageUrls = new ArrayList<>();
                // Collects one URL per attachment, WAN or intranet according to isoutInternet, and
                // hands the whole list to the preview grid.
                for (int j = 0; j < item.getCommentFile().size(); j++) {
                    if(isoutInternet){
                        imageUrls.add(ToolUtil.decodeJson(item.getCommentFile().get(j).getWANHttpUrl()));
                    }else {
                        imageUrls.add(ToolUtil.decodeJson(item.getCommentFile().get(j).getHttpUrl()));
                    }
                }
                iv_comment_preview.setImageUrls(imageUrls);
            }
        } else {  //没有多媒体时隐藏
            cl_multimedia_comment.setVisibility(View.GONE);
        }

        //播放语音
        iv_audio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ivaudioplay");
                //当点击播放按钮后，播放语音
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    if (tv_audio_duration.equals(mAudioPlayer.getLastView())) {
                        return;
                    }
                }

                // The player is tied to this row's duration view before playback starts.
                // getLastView is then compared against it on the next tap.
                mAudioPlayer.setTextView(tv_audio_duration);
                String url;
                //判断当前在内网还是外网，决定使用哪个url播放音频文件
                if(isoutInternet){
                    // Audio URLs go through ToolUtil.transEncodeUrl, not decodeJson as the image
                    // URLs do, and only file 0 is played.
                    url = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getWANHttpUrl());
                    mAudioPlayer.playUrl(url);
                }else{
                    url = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getHttpUrl());
                    mAudioPlayer.playUrl(url);
                }
                Log.i(TAG, "onClick: audio url " + url);
            }
        });

        //评论回复详情
        tv_comment_replay_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkCallback.callbalkIntoReplayDetail(item);
            }
        });

        //评论点赞相关显示和操作
        if (item.getIsRecommend() == 1) {
            Drawable nav_up = viewHolder.itemView.getResources().getDrawable(R.drawable.comment_upvote_yes);
            nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewHolder.tv_comment_recomment.setCompoundDrawables(nav_up,null,null,null);
        } else {
            Drawable nav_up = viewHolder.itemView.getResources().getDrawable(R.drawable.comment_upvote_no);
            nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            viewHolder.tv_comment_recomment.setCompoundDrawables(nav_up,null,null,null);
        }
        // Appending "" turns the count into a String. Passing the bare int to setText would be
        // treated as a string resource id.
        viewHolder.tv_comment_recomment.setText(item.getRecommendNum() + "");
        viewHolder.tv_comment_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only listener here that checks talkCallback for null, so tapping
                // upvote before setReplayCallback is ignored rather than failing.
                if (talkCallback != null) {
                    talkCallback.callbackRecommand(item);
                }
            }
        });
    }





    /**
     * Looks up every child view once per inflated row, so onBindViewHolder only reconfigures
     * cached references.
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            iv_comment_delete = itemView.findViewById(R.id.iv_comment_delete);
            iv_comment_other = itemView.findViewById(R.id.iv_comment_other);
            tv_comment_replay_count = itemView.findViewById(R.id.tv_comment_replay_count);
            tv_comment_username = itemView.findViewById(R.id.tv_comment_username);
            iv_comment_userhead = itemView.findViewById(R.id.iv_comment_userhead);
            cl_multimedia_comment = itemView.findViewById(R.id.cl_multimedia_comment);
            iv_audio_play = itemView.findViewById(R.id.iv_audio_play);
            tv_audio_duration = itemView.findViewById(R.id.tv_audio_duration);
            iv_comment_preview = itemView.findViewById(R.id.iv_comment_preview);
            tv_comment_recomment = itemView.findViewById(R.id.tv_comment_recomment);
        }
    }

}
