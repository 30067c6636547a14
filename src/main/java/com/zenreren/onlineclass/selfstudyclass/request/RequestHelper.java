/*
 * Builds each outgoing JSON request string for the group chat connection: authentication, break,
 * session setup, text, at-mention and file messages, history queries, clearing and recall. Every
 * method creates a bean, stamps it with a message type code and the Android client type, fills its
 * payload from static values in SelfStudyConstants, and serializes it with a fresh Gson instance.
 * The send methods that generate their own client message id return it beside the JSON so the
 * caller can keep it. No state is shared here beyond reading SelfStudyConstants, so those values
 * must be assigned before these methods are called, or the requests carry whatever the constants
 * hold at that moment.
 */
package com.zenreren.onlineclass.selfstudyclass.request;

import com.google.gson.Gson;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFile;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileAtOther;
import com.zenreren.onlineclass.selfstudyclass.constant.ClientType;
import com.zenreren.onlineclass.selfstudyclass.constant.MsgType;
import com.zenreren.onlineclass.selfstudyclass.constant.RequestType;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestHelper {

    /**
     * Wraps USER_ID and TOKEN from SelfStudyConstants in the auth payload; both are read at call
     * time, so calling before they are assigned sends whatever they hold then.
     */
    public static String getSendAuthorization(){
        AuthBean authBean=new AuthBean();
        authBean.setMessageType(RequestType.INIT_AUTH);
        authBean.setClientType(ClientType.ANDROID_CLIENT);
        AuthBean.DataDTO dto=new AuthBean.DataDTO(SelfStudyConstants.USER_ID,SelfStudyConstants.TOKEN);
        authBean.setData(dto);
        return new Gson().toJson(authBean);
    }

    /**
     * The break request payload carries only the user id.
     */
    public static String getBreak(){
        BreakBean breakBean=new BreakBean();
        breakBean.setMessageType(RequestType.SEND_BREAK_REQUEST);
        breakBean.setClientType(ClientType.ANDROID_CLIENT);
        BreakBean.DataDTO dto=new BreakBean.DataDTO(SelfStudyConstants.USER_ID);
        breakBean.setData(dto);
        return new Gson().toJson(breakBean);
    }

    /**
     * Uses the literal message type 1201 instead of a RequestType constant; the empty string and
     * the two 2s are positional arguments whose meaning is fixed by the SessionBean.DataDTO
     * constructor.
     */
    public static String getSendSession(){
        SessionBean sessionBean=new SessionBean();
        sessionBean.setMessageType(1201);
        sessionBean.setClientType(ClientType.ANDROID_CLIENT);
        SessionBean.DataDTO dto=new SessionBean.DataDTO("",SelfStudyConstants.USER_ID,2,
                SelfStudyConstants.GROUP_ID,2,SelfStudyConstants.SCHOOL_ID);
        sessionBean.setData(dto);
        return new Gson().toJson(sessionBean);
    }

    /**
     * Returns a two-element array: index 0 is the JSON and index 1 is the random six-character
     * client message id, the same value written as ClientMsgID inside that JSON.
     */
    public static String[] getSendMessage(String msgContent){
        GroupMessageBean messageBean=new GroupMessageBean();
        messageBean.setMessageType(RequestType.SEND_CHAT_GROUP);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        GroupMessageBean.DataDTO data0=new GroupMessageBean.DataDTO();
        data0.setSchoolId(SelfStudyConstants.SCHOOL_ID);
        data0.setSessionID(SelfStudyConstants.SESSION_ID);
        String clientId= CommonUtil.getRandomString(6);
        data0.setClientMsgID(clientId);
        data0.setSenderID(SelfStudyConstants.USER_ID);
        // Sender type 2 is used by every chat send in this class.
        data0.setSenderType(2);
        data0.setSenderName(SelfStudyConstants.USER_NAME);
        data0.setSenderPhotoPath(SelfStudyConstants.PHOTO_PATH);
        data0.setGroupID(SelfStudyConstants.GROUP_ID);
        data0.setGroupType(SelfStudyConstants.GROUP_TYPE);
        data0.setGroupName(SelfStudyConstants.GROUP_NAME);
        data0.setGroupPhotoPath("");
        data0.setMsgContent(msgContent);
        data0.setMsgType(MsgType.TEXT);
        messageBean.setData(data0);
        String[] msgArr=new String[2];
        String msg=  new Gson().toJson(messageBean);
        msgArr[0]=msg;
        msgArr[1]=clientId;
        return msgArr;
    }

    /**
     * Builds the same text payload as the one-argument overload, but takes the client message id
     * from the caller and returns only the JSON, so an existing id can be reused for a repeated
     * send.
     */
    public static String getSendMessage(String msgContent,String clientMsgId){
        GroupMessageBean messageBean=new GroupMessageBean();
        messageBean.setMessageType(RequestType.SEND_CHAT_GROUP);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        GroupMessageBean.DataDTO data0=new GroupMessageBean.DataDTO();
        data0.setSchoolId(SelfStudyConstants.SCHOOL_ID);
        data0.setSessionID(SelfStudyConstants.SESSION_ID);
        data0.setClientMsgID(clientMsgId);
        data0.setSenderID(SelfStudyConstants.USER_ID);
        data0.setSenderType(2);
        data0.setSenderName(SelfStudyConstants.USER_NAME);
        data0.setSenderPhotoPath(SelfStudyConstants.PHOTO_PATH);
        data0.setGroupID(SelfStudyConstants.GROUP_ID);
        data0.setGroupType(SelfStudyConstants.GROUP_TYPE);
        data0.setGroupName(SelfStudyConstants.GROUP_NAME);
        data0.setGroupPhotoPath("");
        data0.setMsgContent(msgContent);
        data0.setMsgType(MsgType.TEXT);
        messageBean.setData(data0);
        String msg=  new Gson().toJson(messageBean);
        return msg;
    }

    /**
     * Builds an at-mention message whose content is nested JSON. The text and one ReceiveDto per
     * selected member are serialized into MsgFilePath, that MessageFileAtOther is serialized into
     * MsgContent, and then the whole bean is serialized, so the receiver list ends up as an
     * escaped string inside a string. Two selected members give a Receive list of two entries, an
     * empty list gives an empty Receive array, and a null list throws at size().
     */
    public static String[] getAtOtherSendMessage(List<MemberResult.DataDTO.UserListDTO>  selectedItems,String msgContent){
        GroupMessageBean messageBean=new GroupMessageBean();
        messageBean.setMessageType(RequestType.SEND_CHAT_GROUP);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        GroupMessageBean.DataDTO data0=new GroupMessageBean.DataDTO();
        data0.setSchoolId(SelfStudyConstants.SCHOOL_ID);
        data0.setSessionID(SelfStudyConstants.SESSION_ID);
        MessageFileAtOther.MsgFilePath msgFile=new MessageFileAtOther.MsgFilePath();
        msgFile.setContent(msgContent);
        List<MessageFileAtOther.MsgFilePath.ReceiveDto> list=new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            MemberResult.DataDTO.UserListDTO userBean=selectedItems.get(i);
            MessageFileAtOther.MsgFilePath.ReceiveDto receiveDto=new MessageFileAtOther.MsgFilePath.ReceiveDto();
            receiveDto.setUserName(userBean.getUserName());
            receiveDto.setUserID(userBean.getUserID());
            list.add(receiveDto);
        }
        msgFile.setReceive(list);
        MessageFileAtOther msgAtBean=new MessageFileAtOther();
        // File id and name are fixed to "1" and size to 0 on every at-mention; only MsgFilePath
        // varies with the input.
        msgAtBean.setMsgFileID("1");
        msgAtBean.setMsgFileName("1");
        msgAtBean.setMsgFilePath(new Gson().toJson(msgFile));
        msgAtBean.setMsgFileSize(0L);
        String clientId= CommonUtil.getRandomString(6);
        data0.setClientMsgID(clientId);
        data0.setSenderID(SelfStudyConstants.USER_ID);
        data0.setSenderType(2);
        data0.setSenderName(SelfStudyConstants.USER_NAME);
        data0.setSenderPhotoPath(SelfStudyConstants.PHOTO_PATH);
        data0.setGroupID(SelfStudyConstants.GROUP_ID);
        data0.setGroupType(SelfStudyConstants.GROUP_TYPE);
        data0.setGroupName(SelfStudyConstants.GROUP_NAME);
        data0.setGroupPhotoPath("");
        data0.setMsgContent(new Gson().toJson(msgAtBean));
        data0.setMsgType(MsgType.AT_OTHER);
        messageBean.setData(data0);
        String msg=  new Gson().toJson(messageBean);
        String[] msgArr=new String[2];
        msgArr[0]=msg;
        msgArr[1]=clientId;
        return msgArr;
    }

    /**
     * Unlike the at-mention path, the MessageFile object is handed to setMsgContent as is rather
     * than pre-serialized, and the message type comes from the caller instead of a MsgType
     * constant. The result array has the same [json, clientId] layout as getSendMessage.
     */
    public static String[] getSendFileMessage(MessageFile messageFile,int type){
        GroupMessageBean messageBean=new GroupMessageBean();
        messageBean.setMessageType(RequestType.SEND_CHAT_GROUP);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        GroupMessageBean.DataDTO data0=new GroupMessageBean.DataDTO();
        data0.setSchoolId(SelfStudyConstants.SCHOOL_ID);
        data0.setSessionID(SelfStudyConstants.SESSION_ID);
        String clientId= CommonUtil.getRandomString(6);
        data0.setClientMsgID(clientId);
        data0.setSenderID(SelfStudyConstants.USER_ID);
        data0.setSenderType(2);
        data0.setSenderName(SelfStudyConstants.USER_NAME);
        data0.setSenderPhotoPath(SelfStudyConstants.PHOTO_PATH);
        data0.setGroupID(SelfStudyConstants.GROUP_ID);
        data0.setGroupType(SelfStudyConstants.GROUP_TYPE);
        data0.setGroupName(SelfStudyConstants.GROUP_NAME);
        data0.setGroupPhotoPath("");
        data0.setMsgContent(messageFile);
        data0.setMsgType(type);
        messageBean.setData(data0);
        String msg=  new Gson().toJson(messageBean);
        String[] msgArr=new String[2];
        msgArr[0]=msg;
        msgArr[1]=clientId;
        return msgArr;
    }

    // 获取最近收发人员 请求
    public static final String  getRecentHistoryMessage(){
        // Fixes session type 2 and an empty StartQueryMsgID, so every call sends the same request
        // for the current session, group and user.
        RecentHistoryBean historyBean=new RecentHistoryBean();
        historyBean.setMessageType(RequestType.QUERY_RECENT_MESSAGE_INIT);
        historyBean.setClientType(ClientType.ANDROID_CLIENT);
        RecentHistoryBean.DataDTO dataDTO=new RecentHistoryBean.DataDTO();
        dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
        dataDTO.setSessionType(2);
        dataDTO.setReceiverOrGroupID(SelfStudyConstants.GROUP_ID);
        dataDTO.setSenderID(SelfStudyConstants.USER_ID);
        dataDTO.setStartQueryMsgID("");
        historyBean.setData(dataDTO);
        return new Gson().toJson(historyBean);
    }

    // 获取老师传递消息 请求
    public static String getTeacherHistoryMessage(boolean isFirst,String startQueryMsgID) {
       // UserID and SenderID are both filled with the current user's id, and isFirst becomes 1 or
       // 0, so getTeacherHistoryMessage(true, id) sends IsFirstPull 1.
       TeacherHistoryBean messageBean=new TeacherHistoryBean();
       messageBean.setMessageType(RequestType.QUERY_TEACHER_MESSAGE_INIT);
       messageBean.setClientType(ClientType.ANDROID_CLIENT);
       TeacherHistoryBean.DataDTO dataDTO=new TeacherHistoryBean.DataDTO();
       dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
       dataDTO.setUserID(SelfStudyConstants.USER_ID);
       dataDTO.setReceiverOrGroupID(SelfStudyConstants.GROUP_ID);
       dataDTO.setSenderID(SelfStudyConstants.USER_ID);
       dataDTO.setStartQueryMsgID(startQueryMsgID);// 起始查询消息，拉取此消息以前的数据
       dataDTO.setIsFirstPull(isFirst?1:0);// 是否首次拉取
       messageBean.setData(dataDTO);
       return new Gson().toJson(messageBean);
    }

    // 消息撤回
    public static String getWithDraw(String msgId) {
       // CreateTime is taken from ToolUtil.getRequestTime when the request is built, so a recall
       // rebuilt later carries a newer time.
       WithDrawBean messageBean=new WithDrawBean();
       messageBean.setMessageType(RequestType.RECALL_CHAT_REQUEST);
       messageBean.setClientType(ClientType.ANDROID_CLIENT);
        WithDrawBean.DataDTO dataDTO=new WithDrawBean.DataDTO();
        dataDTO.setMsgID(msgId);
        dataDTO.setReceiverOrGroupID(SelfStudyConstants.GROUP_ID);// 群组ID
        dataDTO.setSenderID(SelfStudyConstants.USER_ID);
        dataDTO.setSessionType(2);// 群聊
        dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
        dataDTO.setCreateTime(ToolUtil.getRequestTime());
        messageBean.setData(dataDTO);
        return new Gson().toJson(messageBean);
    }

    // 根据日期查询 获取历史消息
    public static String getHistoryByDate(String queryDate,boolean isTeacher) {
        // Asks for page 1 with a page size of 50000, so a single page can hold up to 50000
        // messages for the given date. StartQueryMsgID is read from SelfStudyConstants at call
        // time rather than passed in.
        GroupHistoryBean messageBean=new GroupHistoryBean();
        messageBean.setMessageType(RequestType.QUERY_HISTORY_MESSAGE_ALL);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        GroupHistoryBean.DataBean dataDTO=new  GroupHistoryBean.DataBean();
        dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
        dataDTO.setSenderID(SelfStudyConstants.USER_ID);
        dataDTO.setSessionType(2);
        dataDTO.setStartQueryMsgID(SelfStudyConstants.StartQueryMsgID);
        dataDTO.setIsQueryTeaMsg(isTeacher?1:0);// 是否仅拉取老师消息
        dataDTO.setPageIndex(1);
        dataDTO.setPageSize(50000);
        dataDTO.setQueryDate(queryDate);
        dataDTO.setReceiverOrGroupID(SelfStudyConstants.GROUP_ID);
        messageBean.setData(dataDTO);
        Gson gson=new Gson();
        return gson.toJson(messageBean);
    }

    // 清空数据
    public static String deleteHistory() {
       // Reuses GroupHistoryBean with a different message type: only LastReadMsgID carries the
       // start id here, while StartQueryMsgID, the date and the paging fields stay unset and go
       // out as omitted null strings or zero ints.
       GroupHistoryBean messageBean=new   GroupHistoryBean();
       messageBean.setMessageType(RequestType.CLEAR_HISTORY_MESSAGE);
       messageBean.setClientType(ClientType.ANDROID_CLIENT);
       GroupHistoryBean.DataBean dataDTO=new GroupHistoryBean.DataBean();
       dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
       dataDTO.setSenderID(SelfStudyConstants.USER_ID);
       dataDTO.setSessionType(2);
       dataDTO.setLastReadMsgID(SelfStudyConstants.StartQueryMsgID);// 客户端上次读取的最后消息id
       dataDTO.setReceiverOrGroupID(SelfStudyConstants.GROUP_ID);
       messageBean.setData(dataDTO);
       return new Gson().toJson(messageBean);
    }

    // 撤回信息成功后发送的消息
    public static  String getWithDrawSuccess(String msgId){
        // Confirms a completed recall with just the message id and the session id; unlike
        // getWithDraw it sends no group, sender or time.
        WithDrawSuccessBean messageBean=new WithDrawSuccessBean();
        messageBean.setMessageType(RequestType.RECALL_CHAT_SUCCESS);
        messageBean.setClientType(ClientType.ANDROID_CLIENT);
        WithDrawSuccessBean.DataDTO dataDTO=new WithDrawSuccessBean.DataDTO();
        dataDTO.setMsgID(msgId);
        dataDTO.setSessionID(SelfStudyConstants.SESSION_ID);
        messageBean.setData(dataDTO);
        return new Gson().toJson(messageBean);
    }
}
