package com.zenreren.themetalk.expression;

/**
 * Turns emoji codes in a comment into images; the work is done by the self-study SpanStringUtils.
 */
public class SpanStringUtils extends com.zenreren.onlineclass.selfstudyclass.view.expression.SpanStringUtils {
}
