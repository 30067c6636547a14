package com.zenreren.onlineclass.selfstudyclass.utils;

/**
 * Keeps the chat input above the soft keyboard (assistActivity); the listen-class helper does the
 * same work, so this one extends it.
 */
public class SoftHideKeyBoardUtil extends com.zenreren.listenclass.util.SoftHideKeyBoardUtil {
}
