package com.zenreren.onlinecloudclass.v522.common;

/**
 * Values the V522 screens share while the app runs.
 */
public class ConstDefineV522 {

    /**
     * Course-class IDs of the signed-in user joined with "|" (from GetCourseClassInfo). Set by the
     * home page, cleared when it reloads; read by the online-class and vote queries.
     */
    public static String mCourseClassInfo = "";
}
