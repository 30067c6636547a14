/*
 * Keeps the words as a tree of nested maps keyed by Character, with an isEnd entry marking where a
 * word ends. init builds a fresh tree and swaps it in. isContaintBadWord walks the tree from each
 * position of the text and stops at the first position where a word starts, so matchType affects
 * only the length found, never the answer. Before init, or when the asset cannot be opened, the
 * tree is empty and nothing matches.
 */
package com.zenreren.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sensitive-word check over a word tree (DFA). init loads the words, one a line, from the asset
 * "sensitive_words.txt"; without that file no word is flagged.
 */
public class SensWordsUtil {

    public static final String WORDS_ASSET = "sensitive_words.txt";
    /** Stop at the shortest word found. */
    public static final int MIN_MATCH_TYPE = 1;
    /** Take the longest word found. */
    public static final int MAX_MATCH_TYPE = 2;

    private static final String END = "isEnd";
    private static Map<Object, Object> wordMap = new HashMap<>();

    public static synchronized void init(Context context) {
        Map<Object, Object> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(WORDS_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                addWord(map, line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The tree is swapped in only once it is built, so a check never sees half a tree. If a
        // read fails partway through, the words read up to then are kept.
        wordMap = map;
    }

    @SuppressWarnings("unchecked")
    static void addWord(Map<Object, Object> root, String word) {
        if (word.isEmpty()) {
            return;
        }
        Map<Object, Object> node = root;
        for (int i = 0; i < word.length(); i++) {
            Character c = word.charAt(i);
            Map<Object, Object> next = (Map<Object, Object>) node.get(c);
            if (next == null) {
                next = new HashMap<>();
                // Each new node starts as not-an-end, and only the last character of a word sets
                // it to "1". The words "ab" and "abc" give a, then b (end), then c (end).
                next.put(END, "0");
                node.put(c, next);
            }
            node = next;
        }
        node.put(END, "1");
    }

    /** True when txt holds any loaded word. */
    public static boolean isContaintBadWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            if (checkBadWord(txt, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Length of the word starting at begin, 0 when none starts there. */
    @SuppressWarnings("unchecked")
    private static synchronized int checkBadWord(String txt, int begin, int matchType) {
        Map<Object, Object> node = wordMap;
        int length = 0;
        int found = 0;
        for (int i = begin; i < txt.length(); i++) {
            // The char is boxed to a Character, which matches the keys addWord stored. With "ab"
            // and "abc" loaded, text "xabcd" and begin 1: a matches, then b ends a word, so found
            // is 2. MIN_MATCH_TYPE stops there; any other type goes on to c, setting found to 3,
            // and then d has no node, so the result is 3.
            node = (Map<Object, Object>) node.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            length++;
            if ("1".equals(node.get(END))) {
                found = length;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return found;
    }
}
