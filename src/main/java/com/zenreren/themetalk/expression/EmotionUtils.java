package com.zenreren.themetalk.expression;

/**
 * Emoji code to drawable map; the work is done by the self-study EmotionUtils.
 */
public class EmotionUtils extends com.zenreren.onlineclass.selfstudyclass.view.expression.EmotionUtils {
}
