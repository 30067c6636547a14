/*
 * Actions a comment or reply row hands back to its panel. The adapters pass the bound CommentBean,
 * and for reply actions also the reply itself.
 */
package com.zenreren.themetalk.common;

import com.zenreren.themetalk.model.CommentBean;

/**
 * What a comment row asks its panel to do.
 */
public interface TalkCallback {
    void callbackReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean);

    void callbackCommentOther(CommentBean commentBean);

    void callbackDeleteComment(CommentBean commentBean);

    void callbackDeleteReply(CommentBean.ReplyInfoBean replyInfoBean, CommentBean commentBean);

    void callbalkIntoReplayDetail(CommentBean commentBean);
}
