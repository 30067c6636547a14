/*
 * Receives a view and whether it gained or lost focus, for search input.
 */
package com.zenreren.common.v522.view.searchstaticview;

import android.view.View;

public interface OnSearchFocusListener {
    void searchFocusChange(View v, boolean hasFocus);
}
