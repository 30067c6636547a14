/*
 * Binds each comment shown in the reply popup: author header, emoji text, a delete button only on
 * the current user's comments, and a nested list of its replies. At bind time each row gets a new
 * ReplyAdapter that carries this adapter's callback and user id, so reply taps reach the same
 * TalkCallback. If setParentView was called first, touching the reply list clears the focus of
 * that view.
 */
package com.zenreren.themetalk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment shown in the reply popup, with all its replies below it.
 */
public class CommentDetailAdapter extends BaseRecyclerAdapter<CommentBean> {

    private final Context mContext;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    private TalkCallback talkCallback;
    private String curUserID;
    /**
     * Null unless setParentView is called; then no touch listener is added to the reply lists.
     */
    private View mParentView;

    public CommentDetailAdapter(List<CommentBean> datas, Context context) {
        super(R.layout.talk_replay_comment_item, datas);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic)
                .showImageForEmptyUri(R.drawable.icon_nopic)
                .showImageOnFail(R.drawable.icon_nopic)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * The values are copied into each ReplyAdapter when a row binds, so rows already bound keep
     * the old callback until they bind again.
     */
    public void setReplayCallback(TalkCallback talkCallback, String currentUserID) {
        this.talkCallback = talkCallback;
        this.curUserID = currentUserID;
    }

    /**
     * The view the popup lies over; the reply list takes the keyboard focus away from it.
     */
    public void setParentView(View parentView) {
        this.mParentView = parentView;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final CommentBean item, int position) {
        holder.setText(R.id.tv_comment_username, ToolUtil.decodeJson(item.getUserName()));
        holder.setText(R.id.tv_comment_time, ToolUtil.decodeJson(item.getCreatedTime()));
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()),
                (ImageView) holder.getView(R.id.iv_comment_userhead), options);
        TextView tvContent = holder.getView(R.id.tv_comment_content);
        String content = ToolUtil.decodeJson(item.getCommentContent());
        // Null content shows as blank; an empty string still passes through the emoji parser.
        tvContent.setText(content == null ? "" : SpanStringUtils.getEmotionContent(1, mContext, tvContent, content));

        ImageView ivDelete = holder.getView(R.id.iv_comment_delete);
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

        // A null reply list becomes an empty one, so ReplyAdapter always gets a list.
        List<CommentBean.ReplyInfoBean> replies = item.getReplyInfo() == null
                ? new ArrayList<CommentBean.ReplyInfoBean>() : item.getReplyInfo();
        RecyclerView rvReply = holder.getView(R.id.recyclerview_reply);
        // Set only once per row view; a recycled row keeps its layout manager and only gets a new
        // adapter.
        if (rvReply.getLayoutManager() == null) {
            rvReply.setLayoutManager(new LinearLayoutManager(mContext));
        }
        // A new adapter on every bind replaces the one left by the comment this recycled row
        // showed before.
        ReplyAdapter replyAdapter = new ReplyAdapter(replies, item, mContext);
        replyAdapter.setReplayCallback(talkCallback, curUserID);
        rvReply.setAdapter(replyAdapter);
        if (mParentView != null) {
            // Returning false lets the touch go on to scroll or tap the replies after the focus is
            // cleared.
            rvReply.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    mParentView.clearFocus();
                    return false;
                }
            });
        }
    }
}
