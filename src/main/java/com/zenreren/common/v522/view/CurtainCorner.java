/*
 * Source-only annotation grouping int codes 0 to 5 for none, all, top, bottom, left and right.
 */
package com.zenreren.common.v522.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CurtainCorner {
    /** 无 */
    int NONE = 0;
    /** 全部 */
    int ALL = 1;
    /** 上面 */
    int TOP = 2;
    /** 下面 */
    int BOTTOM = 3;
    /** 左边 */
    int LEFT = 4;
    /** 右边 */
    int RIGHT = 5;
}
