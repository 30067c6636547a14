package com.zenreren.onlineclass.selfstudyclass.bean;

/**
 * Envelope of the api/v5.2.x answers of the self-study screens (errCode 0 is success). Same shape
 * as the comment part's envelope, so it extends that one.
 */
public class ResultV522<T> extends com.zenreren.themetalk.v522.http.ResultV522<T> {
}
