/*
 * Lists three constants, TO_SEND, SUCCESS and FAIL, with no fields or methods.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

public enum ToSend {
    TO_SEND,
    SUCCESS,
    FAIL;
}
