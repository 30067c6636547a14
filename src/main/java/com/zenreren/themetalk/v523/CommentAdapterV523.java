/*
 * Binds comment records to list rows for a RecyclerView ListAdapter, and the DiffUtil callback
 * passed in decides how submitted lists are diffed. onBindViewHolder decodes each CommentBean's
 * fields through ToolUtil.decodeJson, then fills in text, avatar, upvote state and the media area.
 * It sends each tap to the TalkCallbackV5 stored by setReplayCallback, which must be set before
 * delete, other or reply taps arrive. All rows share one AudioPlayer, so starting a clip in one
 * row pauses the clip in another, and pauseAudio and releaseAudio let the owner stop it.
 * setInternetFlag picks whether media URLs come from the WAN field or the local field.
 */
package com.zenreren.themetalk.v523;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CommentAdapterV523 extends ListAdapter<CommentBean, CommentAdapterV523.ViewHolder> {
    private static final String TAG = "CommentAdapter";
    private Context mContext;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    /**
     * All rows use this one player. Before each play it is handed the row's duration TextView, and
     * later taps compare that view with getLastView to tell whether the tapped clip is the one
     * playing.
     */
    private AudioPlayer mAudioPlayer;

    /**
     * File type value that marks a comment's first attached file as audio; every other value is
     * handled as images.
     */
    private final int AUDIO = 2;

    private final int IMAGE = 1;

    private TalkCallbackV5 talkCallback;

    private ReplyAdapter mReplyAdapter;

    private RecyclerView mRecyclerView;

    private String mImageUrl = "http://192.168.2.82:50/2.png";
    private String mImageUrl1 = "http://192.168.2.82:50/1_1.jpg";

    /**
     * Id passed to setReplayCallback and compared with each comment's author id to decide whether
     * the delete control shows. Until that call it is null, so equals returns false and delete
     * stays hidden.
     */
    private String curUserID;

    /**
     * When true, media URLs come from each file's WAN field, otherwise from its plain HTTP field.
     * It is read at bind time and again at tap time, so a change affects rows bound or tapped
     * afterwards.
     */
    private boolean isoutInternet;

    public CommentAdapterV523(Context mContext, DiffUtil.ItemCallback<CommentBean> callback) {
        super(callback);
        this.mContext = mContext;

        mAudioPlayer = new AudioPlayer(mContext);
        imageLoader = ImageLoader.getInstance();

        // Avatars show icon_nopic while loading, for an empty URL and on failure, and are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Stores the receiver for delete, other, reply-detail and upvote taps, plus the id used for
     * the ownership check. Rows bound before this call keep their old delete visibility until they
     * are rebound.
     */
    public void setReplayCallback(TalkCallbackV5 talkCallback,String userid){
        this.talkCallback = talkCallback;
        this.curUserID = userid;
    }


    public void setInternetFlag(boolean isoutInternet){
        this.isoutInternet = isoutInternet;
    }


    public void releaseAudio() {
        if (mAudioPlayer != null) mAudioPlayer.release();
    }

    /**
     * Pauses only while something is playing, so calling it when idle does nothing.
     */
    public void pauseAudio(){
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) mAudioPlayer.pause();
    }

    @Override
    public CommentAdapterV523.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.talk_comment_item_v523, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentAdapterV523.ViewHolder holder, int position) {
        CommentBean item = getItem(position);
        String userName = ToolUtil.decodeJson(item.getUserName());
        String userId = ToolUtil.decodeJson(item.getUserID());

        holder.tv_comment_time.setText(ToolUtil.decodeJson(item.getCreatedTime()));
        TextView tvContent = holder.tv_comment_content;
        ImageView ivDelete = holder.iv_comment_delete;
        TextView ivOther = holder.iv_comment_other;
        TextView tvReplyCount = holder.tv_comment_replay_count;

        holder.tv_comment_username.setText(userName);
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()), holder.iv_comment_userhead, options);

        // A reply count of 3 shows 查看其它3条回复 (view 3 other replies). At 0 or below, the link is
        // removed from the layout.
        if (item.getReplyCount() > 0) {

            tvReplyCount.setText("查看其它" + item.getReplyCount() + "条回复");
            tvReplyCount.setVisibility(View.VISIBLE);

        } else {

            tvReplyCount.setVisibility(View.GONE);
        }
        String commentContent = ToolUtil.decodeJson(item.getCommentContent());
        // Emotion spans are built only for non-empty text; empty content clears any text left over
        // from the recycled row.
        if(!commentContent.equals("")){
            tvContent.setText(SpanStringUtils.getEmotionContent(1, mContext, tvContent, commentContent));
        }else {
            tvContent.setText("");
        }



        // Both branches set both controls, because recycled rows keep the visibility of the
        // comment they showed before. The other control shows for everyone, and delete shows only
        // when the author id equals curUserID.
        if (!userId.equals(curUserID)) {

            ivDelete.setVisibility(View.GONE);
            ivOther.setVisibility(View.VISIBLE);

        } else {

            ivOther.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so each captures the current item; otherwise a
        // recycled row would act on the comment it showed earlier.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                talkCallback.callbackDeleteComment(item);

            }
        });

        ivOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                talkCallback.callbackCommentOther(item);

            }
        });



        //图片语音视频

        ConstraintLayout clMultimedia = holder.cl_multimedia_comment;
        ImageView ivAudioPlay = holder.iv_audio_play;
        TextView tvAudioTime = holder.tv_audio_duration;
        FriendsCircleImageLayout commentPreview = holder.iv_comment_preview;

        // Reset to visible first, because the media branches below may hide it again.
        tvContent.setVisibility(View.VISIBLE);
        // A null or empty file list means a plain text comment, so the media area is collapsed.
        if(item.getCommentFile() == null|| item.getCommentFile().size() == 0){

            //无语音、视频、图片
            clMultimedia.setVisibility(View.GONE);

        }else{

            clMultimedia.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            // Only the first file's type is checked. Type 2 shows the audio button and duration;
            // any other type treats every attached file as an image for the preview grid.
            if(item.getCommentFile().get(0).getFileType() == AUDIO) {
                //音频
                ivAudioPlay.setVisibility(View.VISIBLE);
                tvAudioTime.setVisibility(View.VISIBLE);
                commentPreview.setVisibility(View.GONE);

                // The duration gets a double-apostrophe suffix, so 12 becomes 12''.
                tvAudioTime.setText((item.getCommentFile().get(0).getDuration())+"''");


            }else{
                //视频（图片）

                if(!commentContent.equals("")){
                    tvContent.setVisibility(View.VISIBLE);
                }
                ivAudioPlay.setVisibility(View.GONE);
                tvAudioTime.setVisibility(View.GONE);
                commentPreview.setVisibility(View.VISIBLE);
                List<String> urls = new ArrayList<>();
                // Builds one URL per attached file, in order, so a tapped thumbnail's index
                // matches its file index.
                for(int j = 0;j<item.getCommentFile().size();j++){

                    if(isoutInternet){
                        urls.add(ToolUtil.decodeJson(item.getCommentFile().get(j).getWANHttpUrl()));

                    }else{

                        urls.add(ToolUtil.decodeJson(item.getCommentFile().get(j).getHttpUrl()));
                    }
                }
                commentPreview.setImageUrls(urls);
            }
        }







        // Toggle on the shared player. If a clip is playing it is paused, and the tap ends there
        // when the playing view is this row's duration view. Otherwise the player is pointed at
        // this row's view and plays the first file's URL, taken from the field isoutInternet
        // selects and passed through ToolUtil.transEncodeUrl.
        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i(TAG, "onClick: ivaudioplay");


                if(mAudioPlayer.isPlaying()){

                    mAudioPlayer.pause();

                    if(tvAudioTime.equals(mAudioPlayer.getLastView()))return;

                }

                mAudioPlayer.setTextView(tvAudioTime);
                String audioUrl ;
                if(isoutInternet){

                    audioUrl = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getWANHttpUrl());
                    mAudioPlayer.playUrl(audioUrl);

                }else{

                    audioUrl = ToolUtil.transEncodeUrl(item.getCommentFile().get(0).getHttpUrl());
                    mAudioPlayer.playUrl(audioUrl);

                }

                Log.i(TAG, "onClick: audio url "+audioUrl);
            }
        });


        //查看回复
        tvReplyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                talkCallback.callbalkIntoReplayDetail(item);
            }
        });

        //赞同
        if (item.getIsRecommend() == 1) {

            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.comment_upvote_yes);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_comment_recomment.setCompoundDrawables(drawable, null, null, null);

        } else {

            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.comment_upvote_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_comment_recomment.setCompoundDrawables(drawable, null, null, null);

        }

        // Concatenating an empty string turns the count into text; passing the bare int would make
        // setText read it as a string resource id.
        holder.tv_comment_recomment.setText(item.getRecommendNum()+"");
        holder.tv_comment_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap is ignored while no callback has been set.
                if (talkCallback != null) {

                    talkCallback.callbackRecommand(item);
                }

            }
        });
    }



    /**
     * Looks up every row view once, when the holder is created, so binds can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_comment_time;
        private final TextView tv_comment_content;
        private final ImageView iv_comment_delete;
        private final TextView iv_comment_other;
        private final TextView tv_comment_replay_count;
        private final TextView tv_comment_username;
        private final CircleImageView iv_comment_userhead;
        private final TextView tv_comment_recomment;

        //语音视频图片
        private final ConstraintLayout cl_multimedia_comment;
        private final ImageView iv_audio_play;
        private final TextView tv_audio_duration;
        private final FriendsCircleImageLayout iv_comment_preview;




        public ViewHolder(View itemView) {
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
