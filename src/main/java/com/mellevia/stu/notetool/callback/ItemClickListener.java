package com.mellevia.stu.notetool.callback;

import android.view.View;

/**
 * Click and long click on a row of a note list.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);

    void onItemLongClick(int position, View view);
}
