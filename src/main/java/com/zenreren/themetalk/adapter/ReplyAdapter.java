/*
 * Binds the replies of one comment into talk_reply_item rows showing the name and the emoji text.
 * Each reply is reported to the TalkCallback together with mCommentBean, the comment it belongs
 * to, so the panel knows both. A tap asks to reply; a long press asks to delete, and only on the
 * current user's own reply.
 */
package com.zenreren.themetalk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenreren.themetalk.R;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ToolUtil;

import java.util.List;

/**
 * The replies under a comment, one line each ("name: text"); tapping a line replies to it, a long
 * press on one's own reply deletes it.
 */
public class ReplyAdapter extends BaseRecyclerAdapter<CommentBean.ReplyInfoBean> {

    private final Context mContext;
    /**
     * The parent comment that is passed back with every reply action.
     */
    private final CommentBean mCommentBean;
    private TalkCallback talkCallback;
    private String curUserID;

    public ReplyAdapter(List<CommentBean.ReplyInfoBean> datas, CommentBean commentBean, Context context) {
        super(R.layout.talk_reply_item, datas);
        this.mCommentBean = commentBean;
        this.mContext = context;
    }

    public void setReplayCallback(TalkCallback talkCallback, String currentUserID) {
        this.talkCallback = talkCallback;
        this.curUserID = currentUserID;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final CommentBean.ReplyInfoBean item, int position) {
        String name = ToolUtil.decodeJson(item.getUserName());
        String beReplied = item.getBeRepliedUserName();
        // The " 回复 " part is added only if there is a replied-to name and orderNo is not 6
        // characters long. For example, orderNo "000001" shows just "A:", while a longer orderNo
        // with replied-to user B shows "A 回复 B:".
        if (beReplied != null && !beReplied.isEmpty() && item.getOrderNo() != null && item.getOrderNo().length() != 6) {
            name = name + " 回复 " + ToolUtil.decodeJson(beReplied);
        }
        holder.setText(R.id.tv_reply_username, name + ":");
        TextView content = holder.getView(R.id.tv_reply_content);
        content.setText(SpanStringUtils.getEmotionContent(1, mContext, content,
                ToolUtil.decodeJson(item.getReplyContent() == null ? "" : item.getReplyContent())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setReplayCallback runs, taps do nothing.
                if (talkCallback != null) {
                    talkCallback.callbackReply(item, mCommentBean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Needs a callback, a current user and a reply user id, and the decoded id must
                // match. Returning true consumes the long press; any other case returns false and
                // leaves it unconsumed.
                if (talkCallback != null && curUserID != null && item.getUserID() != null
                        && curUserID.equals(ToolUtil.decodeJson(item.getUserID()))) {
                    talkCallback.callbackDeleteReply(item, mCommentBean);
                    return true;
                }
                return false;
            }
        });
    }
}
