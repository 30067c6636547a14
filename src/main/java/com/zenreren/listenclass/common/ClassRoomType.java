/*
 * Lists classroom kinds, each with a numeric code and a description; only the code is exposed.
 */
package com.zenreren.listenclass.common;

public enum ClassRoomType {
    COMMON_CLASSROOM(1, "多媒体教室"), DISCUSS_CLASSROOM(2, "研讨教室"),QT_CLASSROOM(31,"QT版多媒体云课堂");


    private final int code;
    private final String description;

    /**
     * Codes are 1, 2 and 31, so callers must match on this value rather than on the ordinal.
     */
    public int getCode() {
        return code;
    }

    ClassRoomType(int code, String description) {
        this.code = code;
        this.description = description;
    }

}
