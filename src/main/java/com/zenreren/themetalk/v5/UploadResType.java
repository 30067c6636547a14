package com.zenreren.themetalk.v5;

/**
 * resourceType of the pc/upload call. A comment's picture or voice is type 4 (the V522 panel sends
 * the same number).
 */
public enum UploadResType {
    CommentRes(4);

    private final int type;

    UploadResType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
