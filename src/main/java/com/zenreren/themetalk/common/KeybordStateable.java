package com.zenreren.themetalk.common;

import android.view.View;

/**
 * Implemented by the host of a comment panel.
 */
public interface KeybordStateable {
    /**
     * @param webType 1 removed, 2 added
     */
    void DisposeComment(String commentID, int webType);

    void DisposeCommentDetail(String commentID, int webType);

    void Clickcomment();

    void addImageCallback(View view);

    void keybordHide();
}
