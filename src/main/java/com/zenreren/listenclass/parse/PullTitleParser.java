/*
 * Parses a GBK-encoded XML stream of student records into a list of SignStudentModel objects with
 * an Android pull parser. One loop walks the parser events in order. A student start tag creates a
 * model, and its id, name, sex and photo child tags fill that model from the text node that
 * follows each tag. The student end tag sets the model's default sign state and appends it. Sort
 * numbers are handed out in document order, starting from zero.
 */
package com.zenreren.listenclass.parse;

import android.util.Xml;

import com.zenreren.listenclass.bean.SignStudentModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PullTitleParser {


    /**
     * 解析学生列表
     * @param is
     * @return
     * @throws XmlPullParserException
     * @throws IOException
     */
    public ArrayList<SignStudentModel> parseStudentListXml(InputStream is) throws XmlPullParserException, IOException {

        //获取解析器
        XmlPullParser parser = Xml.newPullParser();

        //指明解析xml文档类型
        parser.setInput(is, "GBK");




        //利用解析器对xml进行解析,通过getEventType获取当前解析事件，通过通过next()寻找下一个事件结点，当前解析的事件类型并不是
        //setInput执行后就是START_DOCUMENT。而是执行START_DOCUMENT之后，我们调用next时才开始从结点START_DOCUMENT开始的
        int eventType = parser.getEventType();

        // Stays null until the START_DOCUMENT case builds it, so the method returns whatever list
        // that case created.
        ArrayList<SignStudentModel> signStudentModes =null;

        // Counts finished students; its value is stored as a string, so the first student gets
        // "0", the second "1", and so on.
        int sortNum = 0;

        SignStudentModel signStudentModel = null;

        //解析到末尾，会到END_DOCUMENT
        while(eventType != XmlPullParser.END_DOCUMENT){
            switch(eventType){
                //文档开始事件,可以进行数据初始化处理
                case XmlPullParser.START_DOCUMENT:
                    signStudentModes = new ArrayList<SignStudentModel>();
                    sortNum = 0;
                    break;
                //开始元素事件
                case XmlPullParser.START_TAG:
                    //获取解析器当前指向元素名
                    String name = parser.getName();
                    // A student tag starts a fresh model. The id, name, sex and photo branches
                    // below write into this model, so those tags must appear inside a student
                    // element.
                    if ("student".equals(name)){
                        signStudentModel = new SignStudentModel();
                    }else if("id".equals(name)){
                        // next() moves the parser onto the element's text node so getText reads
                        // its content; the loop's own next() then steps past that node.
                        eventType = parser.next();
                        //让解析器指向name元素的文本结点
                        signStudentModel.setStudentNum(parser.getText());
                    }else if(("name".equals(name))){
                        eventType = parser.next();
                        signStudentModel.setStudentName(parser.getText());
                    }else if("sex".equals(name)) {
                        eventType = parser.next();
                        signStudentModel.setStudentSex(parser.getText());
                    }else if("photo".equals(name)){
                        eventType = parser.next();
                        signStudentModel.setStudentPhotoUrl(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // On a closing student tag the model is marked unsigned but signable and given
                    // the next sort number; for example, the third student gets "2" and the
                    // counter becomes 3.
                    if("student".equals(parser.getName())){
                        signStudentModel.setSigned(false);
                        signStudentModel.setEnabledSign(true);
                        signStudentModel.setSortNum(sortNum + "");
                        sortNum++;
                        signStudentModes.add(signStudentModel);
                        // Cleared so that the next student tag must start a new model instead of
                        // reusing this one.
                        signStudentModel = null;
                    }
                    break;
            }
            //将当前解析器光标向下移动一位
            eventType = parser.next();

        }

        return signStudentModes;
    }



    /**
     * 换行
     * @param serializer
     */
    private static void changeLine(XmlSerializer serializer){
        String space = System.getProperty("line.separator");
        try {
            serializer.text(space);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 添加空的制表符
     * @param serializer
     * @param index
     */
    private static void addTab(XmlSerializer serializer,int index){
        String tab = "";
        for(int i=0;i<index;i++){
            tab += "	";
        }
        try {
            serializer.text(tab);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
}
