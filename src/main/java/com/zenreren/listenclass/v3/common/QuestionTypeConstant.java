/*
 * Int codes for question kinds (0–3) and for where a quick-answer question comes from: 0 for the
 * bank, 1 for spoken, 2 for a screenshot. Each group uses -1 to mean no kind or no way is set.
 */
package com.zenreren.listenclass.v3.common;

public class QuestionTypeConstant{
    public final static int SINGLE_CHOICE = 0;//单选
    public final static int MULTI_CHOICE = 1;//多选
    public final static int BLANK = 2;//填空
    public final static int JUDGE = 3;//判断体
    public final static int EMPTY_TYPE = -1;


    public final static int QUESTION_ASK_WAY_BANK = 0;  //题库抢答
    public final static int QUESTION_ASK_WAY_MOUTH = 1; //口头抢答
    public final static int QUESTION_ASK_WAY_SCREEN_SHOT = 2; //截屏抢答
    //方式空集
    public final static int QUESTION_ASK_WAY_EMPTY = -1;
}
