package com.zenreren.themetalk.adapter;

import android.view.View;

/**
 * Row holder that caches child views by id; the work is done by the listen class holder.
 */
public class BaseRecyclerHolder extends com.zenreren.listenclass.adapter.BaseRecyclerHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }
}
