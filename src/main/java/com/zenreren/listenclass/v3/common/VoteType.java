/*
 * Source-only int codes for vote kinds: 1 for a choice question, 2 for a free answer.
 */
package com.zenreren.listenclass.v3.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VoteType {
    int VOTE_OPTION = 1,//选择题
    VOTE_FREE = 2;  //自由问答
};
