package com.zenreren.common.v522.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only constants for onWheelScrollStateChanged, 0 to 2. Other ints still compile and reach
 * callers.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScrollState {
    /**
     * 闲置状态
     * <p>The view is not scrolling.</p>
     */
    int IDLE = 0;
    /**
     * 拖拽状态
     * <p>The user is scrolling using touch, and their finger is still on the screen</p>
     */
    int DRAGGING = 1;
    /**
     * 惯性拖拽状态
     * <p>The user had previously been scrolling using touch and had performed a fling. The
     * animation is now coasting to a stop</p>
     */
    int SCROLLING = 2;
}
