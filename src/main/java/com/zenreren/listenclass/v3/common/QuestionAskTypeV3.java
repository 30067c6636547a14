/*
 * Source-only int codes for how a quick-answer round is published: 1 for the whole class, 2 for
 * quick answer, 3 for picked students.
 */
package com.zenreren.listenclass.v3.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 抢答 发布方式类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface QuestionAskTypeV3 {
    int
            //全班抢答
            ASK_ALL_CLASS = 1,
    //极速抢答
    ASK_QUICK = 2,
    //点人抢答
    ASK_PICK_PEOPLE = 3;
};
