/*
 * Enum constants let callers switch on the frame kind. Ordinals follow declaration order, so
 * inserting a constant mid-list shifts the ordinal of every constant after it.
 */
package com.zenreren.listenclass.common;

/**
 * Kinds of teacher frames ("T|PT_...|...") told apart by TCPParseUtils.parseTCPData.
 */
public enum TcpMsgType {
    Get_studentInfo,
    Show_LesssonPlan,
    Start_Question,
    Stop_Question,
    Finish_Question,
    File_DownloadList,
    File_Download,
    Exit_teacher,
    Question_Result,
    Question_Again,
    Exam_Start,
    Exam_Stop,
    Exam_Result,
    Exam_show_Answer,
    Exam_Comment,
    Sign_Start_Login,
    Sign_Cancel_Login,
    Sign_Complete_login,
    Sign_Return_Login,
    Teacher_Change_Password,
    Teacher_Logout,
    other
}
