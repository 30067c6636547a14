package com.zenreren.common.adapter;

/** Row tap of a list: the adapter position of the row. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
