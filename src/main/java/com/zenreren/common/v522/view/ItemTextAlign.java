/*
 * Source-only annotation holding item text alignment codes: 0 centre, 1 left, 2 right.
 */
package com.zenreren.common.v522.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemTextAlign {
    /** 居中 */
    int CENTER = 0;
    /** 左 */
    int LEFT = 1;
    /** 右 */
    int RIGHT = 2;
}
