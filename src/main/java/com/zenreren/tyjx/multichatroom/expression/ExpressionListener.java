/*
 * Callback that receives the bracketed token of a tapped animated expression.
 */
package com.zenreren.tyjx.multichatroom.expression;

/**
 * 点击动态表情时回调，msg 为要发送的表情文本。
 */
public interface ExpressionListener {
    void clickGif(String msg);
}
