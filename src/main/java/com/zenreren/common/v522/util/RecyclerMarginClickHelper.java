/*
 * Feeds every touch on the list to a GestureDetector. On a single tap where findChildViewUnder
 * finds no row, it calls the listener with the RecyclerView as the view.
 */
package com.zenreren.common.v522.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls a listener when a RecyclerView is tapped where no row is (its empty margin).
 */
public class RecyclerMarginClickHelper {

    public static void setOnMarginClickListener(final RecyclerView recyclerView, final View.OnClickListener listener) {
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With a null listener, every tap falls through.
                if (recyclerView.findChildViewUnder(e.getX(), e.getY()) == null && listener != null) {
                    listener.onClick(recyclerView);
                    return true;
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false means the touch is never intercepted, so row clicks and
                // scrolling work as before.
                return false;
            }
        });
    }
}
