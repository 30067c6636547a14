package com.zenreren.themetalk.utils;

/**
 * Sensitive-word filter of the comment panels: init(context) loads the word list,
 * isContaintBadWord(text, 1) tells whether a text holds one. The work is done by the common
 * SensWordsUtil.
 */
public class ForbidWordsUtil extends com.zenreren.common.util.SensWordsUtil {
}
