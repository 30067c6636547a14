package com.mellevia.stu.notetool.utils;

/**
 * State of the note tool, set by NoteToolManager when it is opened and by the pickers.
 */
public class ConstrantManager {

    /**
     * Address of the note server (from the host app); requests go to it.
     */
    public static String baseUrl = "";
    public static String Token = "";
    public static String childUserID = "";
    public static String childUserName = "";
    public static String childSchoolID = "";
    public static int userType = 0;

    /**
     * The system the note tool was opened from ("All" = every system) and its subject.
     */
    public static String fixSystemid = "";
    public static String fixSystemName = "";
    public static String fixNoteSubjectID = "";
    public static String className = "";
    public static String title = "";

    /**
     * Current choice on the subject/system picker, kept between openings.
     */
    public static String currnetNoteSubject = "";
    public static String currentNoteSubjectID = "";
    public static int currentNoteSubjectPosition = 0;
    public static String currentSystemid = "";
    public static String currentSystemName = "";
    public static int currentSystemPostion = 0;
}
