/*
 * Receives the key string to search for when a search is triggered.
 */
package com.zenreren.common.v522.view.searchstaticview;

/**
 * 搜索接口，实现搜索功能
 */
public interface OnSearchListener {
    void search(String key);
}
