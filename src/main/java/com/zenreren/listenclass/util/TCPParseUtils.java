/*
 * Turns '|'-delimited text messages from the teacher side into app values. parseTCPData classifies
 * a message by its second field into a TcpMsgType, and the other parsers pull specific fields out
 * of a message of a known kind by position. Most of these check that field 0 is 'T' (any case) and
 * field 1 is the expected command, then return an empty string, -1, null or a partly filled object
 * when fields are missing. parseStudent instead reads a roster XML file from disk through
 * PullTitleParser and deletes the file once parsing returns.
 */
package com.zenreren.listenclass.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.bean.MaterialBean;
import com.zenreren.listenclass.bean.SignStudentModel;
import com.zenreren.listenclass.common.TcpMsgType;
import com.zenreren.listenclass.parse.PullTitleParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TCPParseUtils {

    //解析收到的TCP数据并转成枚举
    public TcpMsgType parseTCPData(String tcpString){
        // The Integer.MAX_VALUE limit keeps trailing empty fields, so 'T|PT_DataShow|' still
        // yields three elements and positional indexes stay aligned with the message layout.
        String[] array = tcpString.split("\\|", Integer.MAX_VALUE);
        // A message with fewer than two fields, or whose first field is not 'T'
        // (case-insensitive), falls through to TcpMsgType.other.
        if (array.length > 1 && "T".equalsIgnoreCase(array[0])) {
            String command = array[1];
            if ("PT_GetStudentInfo".equalsIgnoreCase(command)) {
                return TcpMsgType.Get_studentInfo;
            }else if ("PT_DataShow".equalsIgnoreCase(command)) {
                return TcpMsgType.Show_LesssonPlan;
            }else if ("PT_QuestionStart".equalsIgnoreCase(command)) {
                return TcpMsgType.Start_Question;
            }else if ("PT_QuestionStop".equalsIgnoreCase(command)) {
                return TcpMsgType.Stop_Question;
            }else if ("PT_QuestionFinish".equalsIgnoreCase(command)) {
                return TcpMsgType.Finish_Question;
            }else if ("PT_FileDownloadList".equalsIgnoreCase(command)) {
                return TcpMsgType.File_DownloadList;
            }else if ("PT_FileDownload".equalsIgnoreCase(command)) {
                return TcpMsgType.File_Download;
            }else if ("PT_TeacherStop".equalsIgnoreCase(command)) {
                return TcpMsgType.Exit_teacher;
            }else if ("PT_QuestionResult".equalsIgnoreCase(command)) {
                return TcpMsgType.Question_Result;
            }else if ("PT_QuestionAgain".equalsIgnoreCase(command)) {
                return TcpMsgType.Question_Again;
            }else if ("PT_ExamStart".equalsIgnoreCase(command)) {
                return TcpMsgType.Exam_Start;
            }else if ("PT_ExamStop".equalsIgnoreCase(command)) {
                return TcpMsgType.Exam_Stop;
            }else if ("PT_ExamResult".equalsIgnoreCase(command)) {
                return TcpMsgType.Exam_Result;
            }else if ("PT_ExamShowAnswer".equalsIgnoreCase(command)) {
                return TcpMsgType.Exam_show_Answer;
            }else if ("PT_ExamComment".equalsIgnoreCase(command)) {
                return TcpMsgType.Exam_Comment;
            }else if ("PT_StartLogin".equalsIgnoreCase(command)) {
                return TcpMsgType.Sign_Start_Login;
            }else if ("PT_CancelLogin".equalsIgnoreCase(command)) {
                return TcpMsgType.Sign_Cancel_Login;
            }else if ("PT_CompleteLogin".equalsIgnoreCase(command)) {
                return TcpMsgType.Sign_Complete_login;
            }else if ("PT_StudentLoginReturn".equalsIgnoreCase(command)) {
                return TcpMsgType.Sign_Return_Login;
            }else if ("PT_ChangePassword".equalsIgnoreCase(command)) {
                return TcpMsgType.Teacher_Change_Password;
            }else if ("PT_UserLogout".equals(command)){
                return TcpMsgType.Teacher_Logout;
            }
        }
        return TcpMsgType.other;
    }

    public static List<MaterialBean> parseMaterialShow(String tcpData) {
        return new ArrayList<>();
    }


    /**
     * 解析学生花名册XML
     */
    public static ArrayList<SignStudentModel> parseStudent(Context context, String xmlpath) {
        PullTitleParser titleParser = new PullTitleParser();
        ArrayList<SignStudentModel> signStudentModelList = new ArrayList<>();

        try {
            File file = new File(xmlpath);
            // A missing file is reported to the user rather than thrown; the Toast is posted to
            // the main looper so this method can be called from a worker thread.
            if (file.exists()) {
                InputStream inputStream = new FileInputStream(file);
                signStudentModelList = titleParser.parseStudentListXml(inputStream);
                // The file is deleted only after parsing returns. If parsing throws, the catch
                // skips the delete, leaves the file on disk and returns the initial empty list.
                com.blankj.utilcode.util.FileUtils.delete(file);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "学生花名册不存在", Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signStudentModelList;
    }


    //解析班级信息更新指令，取班级名称和班级密码
    public static ClassInfo parseClassInfoUpdate(String tcpString){
        // No 'T' or command check is made here, so any message with enough fields is accepted. For
        // example 'T|X|Class A|123' gives name 'Class A' and password '123', while a two-field
        // message yields an empty ClassInfo.
        String[] infos = tcpString.split("\\|", Integer.MAX_VALUE);
        ClassInfo classInfo = new ClassInfo();
        if (infos.length > 2) {
            classInfo.setClassName(infos[2]);
        }
        if (infos.length > 3) {
            classInfo.setClassPassword(infos[3]);
        }
        return classInfo;
    }

    //解析教师注销指令，取教师姓名和班级ID
    public static ClassInfo parseTeacherLogout(String tcpString){
        // Same positional layout as parseClassInfoUpdate: field 2 is the teacher name and field 3
        // the class ID, each set only if present.
        String[] infos = tcpString.split("\\|", Integer.MAX_VALUE);
        ClassInfo classInfo = new ClassInfo();
        if (infos.length > 2) {
            classInfo.setTeacherName(infos[2]);
        }
        if (infos.length > 3) {
            classInfo.setClassID(infos[3]);
        }
        return classInfo;
    }

    public String parseShowAnswerFlag(String tcpString){
        String[] datas = tcpString.split("\\|", Integer.MAX_VALUE);
        // Returns field 2 of a PT_ExamShowAnswer message verbatim, or an empty string for any
        // other message or one with fewer than three fields.
        if (datas.length > 2 && "T".equalsIgnoreCase(datas[0])) {
            if ("PT_ExamShowAnswer".equalsIgnoreCase(datas[1])) {
                return datas[2];
            }
        }
        return "";
    }

    public String[] parseSignClass(String tcpdata){

        // Both slots stay null unless the message is a PT_StartLogin with at least four fields, so
        // callers must null-check result[0] and result[1].
        String[] result = new String[2];
        String[] datas = tcpdata.split("\\|", Integer.MAX_VALUE);
        if (datas.length > 3 && "T".equalsIgnoreCase(datas[0])) {
            if ("PT_StartLogin".equalsIgnoreCase(datas[1])) {
                //"T|PT_StartLogin|班级名称|班级密码|..."
                String class_name = datas[2];
                String class_psw = datas[3];
                result[0] = class_name;
                result[1] = class_psw;

            }
        }
        return result;
    }

    public int parseStartQuestion(String tcpdata){

        String[] datas = tcpdata.split("\\|", Integer.MAX_VALUE);
        if (datas.length > 2 && "T".equalsIgnoreCase(datas[0])) {
            if ("PT_QuestionStart".equalsIgnoreCase(datas[1])) {
                //"T|PT_QuestionStart|题型|..."
                String type = datas[2];
                // Only the type codes '1', '2' and '3' are recognised; any other code, a wrong
                // command or a short message returns -1.
                if ("1".equalsIgnoreCase(type)) {
                    return 1;
                } else if ("2".equalsIgnoreCase(type)) {
                    return  2;
                }else if ("3".equalsIgnoreCase(type)) {
                    return 3;
                }
            }
        }
        return -1;
    }

    //解析收到的TCP消息获取回答题目内容
    public ArrayList<String> parseAnswerQuestion(String tcpString){

        ArrayList<String> questionList =  new ArrayList<>();
        String[] array = tcpString.split("\\|", Integer.MAX_VALUE);
        // At least five fields are required because the question text is field 4; the header
        // fields are not validated.
        if (array.length <= 4) {
            return questionList;
        }
        // The placeholder token is turned back into '|' (a raw '|' would have been split apart
        // above), then field 4 is cut into questions on the second token. Because of the MAX_VALUE
        // limit, empty pieces are kept.
        String question = array[4].replace("@%#@!","|");
        String[] questions = question.split("\\*&#%@",Integer.MAX_VALUE);
        for (int i = 0; i < questions.length; i++) {
            questionList.add(questions[i]);
        }
        return questionList;
    }
    public String parseQuestionResult(String content){
        String result = "";
        String[] array = content.split("\\|", Integer.MAX_VALUE);
        if (array.length > 2 && "T".equalsIgnoreCase(array[0])) {
            if ("PT_QuestionResult".equalsIgnoreCase(array[1])) {
                result = array[2];
                return result;
            }
        }
        return result;
    }
    public ArrayList<String> parseLessonPlan(String tcpData){
        // Returns null when the message is not a PT_DataShow, but an empty list when it is one
        // with a non-numeric or unsupported count, so callers must tell these two cases apart.
        ArrayList<String> list = null;
        String[] array = tcpData.split("\\|", Integer.MAX_VALUE);
        if (array.length > 2 && "T".equalsIgnoreCase(array[0])) {
            if ("PT_DataShow".equalsIgnoreCase(array[1])) {
                list =  new ArrayList<>();
                int index;
                try {
                    // Field 2 says how many items follow from field 3 onward (1, 2 or 3), each
                    // only if enough fields exist. For example 'T|PT_DataShow|2|a|b' gives [a, b],
                    // while 'T|PT_DataShow|2|a' gives an empty list.
                    index = Integer.parseInt(array[2]);
                } catch (NumberFormatException e) {
                    return list;
                }
                // A count of 0 adds a built-in welcome entry instead of reading fields.
                if (index == 0){
                    list.add("欢迎进入示例听课系统，请等待教师选择上课资料...:file:///android_asset/welcome.html");
                } else if (index == 1 && array.length > 3){
                    list.add(array[3]);
                } else if (index == 2 && array.length > 4){
                    list.add(array[3]);
                    list.add(array[4]);
                } else if (index == 3 && array.length > 5){
                    list.add(array[3]);
                    list.add(array[4]);
                    list.add(array[5]);

                    // With count 3, a seventh field becomes a fourth item only when it contains
                    // ':' after its first character; 'x:y' is added, ':y' and 'xy' are not.
                    if (array.length > 6) {
                        String str = array[6];
                        int colon = str.indexOf(":");

                        if(colon > 0){
                            list.add(array[6]);
                        }
                    }
                }
            }
        }
        return list;
    }
    //解析收到的TCP消息获取教师停止消息
    public String parseExit(String content){
        String result = "";
        String[] array = content.split("\\|", Integer.MAX_VALUE);
        // Returns field 2 of a PT_TeacherStop message, or an empty string otherwise;
        // parseLoginReturn below works the same way for PT_StudentLoginReturn.
        if (array.length > 2 && "T".equalsIgnoreCase(array[0])) {
            if ("PT_TeacherStop".equalsIgnoreCase(array[1])) {
                result = array[2];
                return result;
            }
        }
        return result;

    }
    //解析收到的TCP消息获取学生签到返回消息
    public String parseLoginReturn(String content){

        String result = "";
        String[] array = content.split("\\|", Integer.MAX_VALUE);
        if (array.length > 2 && "T".equalsIgnoreCase(array[0])) {
            if ("PT_StudentLoginReturn".equalsIgnoreCase(array[1])) {
                result = array[2];
                return result;
            }
        }
        return result;
    }
}
