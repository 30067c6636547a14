/*
 * Callbacks that report a row's tap and long press by its position.
 */
package com.zenreren.themetalk.common;

public interface OnItemClickListener {
    void onClick(int position);

    void onLongClick(int position);
}
