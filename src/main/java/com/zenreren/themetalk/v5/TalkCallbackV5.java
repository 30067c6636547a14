package com.zenreren.themetalk.v5;

import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.model.CommentBean;

/**
 * TalkCallback plus the like (recommend) button of the V5 rows.
 */
public interface TalkCallbackV5 extends TalkCallback {
    void callbackRecommand(CommentBean commentBean);
}
