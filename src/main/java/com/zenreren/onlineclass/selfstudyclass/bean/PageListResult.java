package com.zenreren.onlineclass.selfstudyclass.bean;

/**
 * One page of a list answer (list holds the rows, total the count); same shape as the common
 * page result, so it extends that one.
 */
public class PageListResult<T> extends com.zenreren.common.v5.app.PageListResult<T> {
}
