package com.zenreren.listenclass.common;

/**
 * Row click of the listen-class lists (BaseRecyclerAdapter): a tap and a long press on a
 * position. Long presses are ignored unless the listener handles them.
 */
public interface OnItemClickListener {

    void onClick(int position);

    default void onLongClick(int position) {
    }
}
