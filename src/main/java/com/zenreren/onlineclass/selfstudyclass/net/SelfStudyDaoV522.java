/*
 * Wraps each SelfStudyApiServiceV522 call in a static method. The method picks the service
 * instance, fills request parameters from the static SelfStudyConstants fields or CurrentUser,
 * applies the library's scheduler transformer and relays the result to a
 * SelfStudyDaoResultCallbackV522. Each CommonObserver subclass maps onError to the callback's
 * onFail and onSuccess to its onSuccess. Upload and uploadRecord never call the callback's
 * onComplete. Every method except upload returns true from isHideToast. Values such as USER_ID,
 * GROUP_ID and TOKEN are read at call time, so they must hold the current session's values first.
 * The location parameters of uploadRecord match the UploadResultV522 fields that upload returns.
 */
package com.zenreren.onlineclass.selfstudyclass.net;

import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.onlineclass.selfstudyclass.bean.BehaviorResult;
import com.zenreren.onlineclass.selfstudyclass.bean.FileResultBean;
import com.zenreren.onlineclass.selfstudyclass.bean.MemberResult;
import com.zenreren.onlineclass.selfstudyclass.bean.PageListResult;
import com.zenreren.onlineclass.selfstudyclass.bean.ResultV522;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.socks.library.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @desc : 网路请求数据处理
 */
public class SelfStudyDaoV522 {
    /**
     * 上传文件，文件名含中文时改用时间命名
     */
    public static void upload(int resourceType, String path, final SelfStudyDaoResultCallbackV522<ResultV522<UploadResultV522>> callback) {
        // A missing file fails at once through onFail, with no network call and no onComplete.
        File file = new File(path);
        if (!file.exists()) {
            callback.onFail("文件不存在");
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        String fileName = file.getName();
        // If renaming throws, the stack trace is printed and the original name is kept.
        try {
            // A name with Chinese characters is replaced by a time-based name that keeps the text
            // after the last dot. For example, 笔记.pdf becomes the ToolUtil time string plus
            // ".pdf". A name without a dot gives split a single element, so the whole name follows
            // the time string and a dot.
            if (isContainChinese(fileName)) {
                String[] split = fileName.split("\\.");
                fileName = ToolUtil.getRequestTimeByFileName() + "." + split[split.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.w("fileName-->" + fileName);
        // Retrofit builds each PartMap part's Content-Disposition as form-data; name="key", so
        // putting the closing quote and a filename attribute in the key turns the part into a file
        // field. The result reads name="file"; filename="a.pdf", with the body sent as
        // application/octet-stream.
        map.put("file\"; filename=\"" + fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The int resourceType becomes a string query value by concatenation. This observer
        // overrides neither isHideToast nor onComplete, so the library's default error toast
        // handling applies.
        SelfStudyApiUtilV522.getDefaultInstance()
                .upload(resourceType + "", map)
                .compose(Transformer.<ResultV522<UploadResultV522>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV522<UploadResultV522>>() {
                    @Override
                    protected void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    public void onSuccess(ResultV522<UploadResultV522> uploadResultEsResult) {
                        callback.onSuccess(uploadResultEsResult);
                    }
                });
    }

    /**
     * Returns true at the first character in U+4E00 to U+9FA5, the basic CJK Unified Ideographs
     * range, and false for an empty string. The pattern is compiled on every call.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 上传课堂数据记录
     * 文件存储地址以及文件信息
     */
    public static void uploadRecord(String fileID, String fileSize, String fileName,
                                    String fileType, String phyPath,
                                    String storagePath, String urlWan,
                                    String url, final SelfStudyDaoResultCallbackV522<ResultV522<Boolean>> callback) {
        // Uploader ID, name and group come from SelfStudyConstants at call time, and uploaderType
        // is fixed at 2. fileSize arrives as a String, so it is sent as a JSON string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uploaderId", SelfStudyConstants.USER_ID);
        jsonObject.addProperty("uploaderName", SelfStudyConstants.USER_NAME);
        jsonObject.addProperty("uploaderType", 2);
        jsonObject.addProperty("groupId", SelfStudyConstants.GROUP_ID);
        jsonObject.addProperty("fileId", fileID);
        jsonObject.addProperty("fileSize", fileSize);
        jsonObject.addProperty("name", fileName);
        jsonObject.addProperty("fileType", fileType);
        // The four storage locations go into a nested object under the key "url", and the url
        // parameter becomes one field inside it. Its keys match the fields of UploadResultV522.
        JsonObject js = new JsonObject();
        js.addProperty("phyPath", phyPath);
        js.addProperty("storagePath", storagePath);
        js.addProperty("url_WAN", urlWan);
        js.addProperty("url", url);

        jsonObject.add("url", js);
        String json = jsonObject.toString();
        // The JSON is sent as a raw body; the interface method also declares JSON Content-Type and
        // Accept headers.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        SelfStudyApiUtilV522.getDefaultInstance()
                .uploadRecord(body)
                .compose(Transformer.<ResultV522<Boolean>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV522<Boolean>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    public void onSuccess(ResultV522<Boolean> result) {
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * 根据分组查询文件信息，每页30条
     *
     * @param keyword 关键字
     */
    public static void getFilesByGroupId(String keyword, int currentPage,
                                         final SelfStudyDaoResultCallbackV522<ResultV522<PageListResult<List<FileResultBean>>>> callback) {

        // Retrofit sends an empty string as userId= rather than omitting it, so for chat types
        // other than 1 the server receives an empty user ID.
        String userId = "";
        if (SelfStudyConstants.CHAT_TYPE == 1) {//指定聊天才传用户id
            userId = SelfStudyConstants.USER_ID;
        }
        // Page size is fixed at 30, and currentPage is passed as given.
        SelfStudyApiUtilV522.getDefaultInstance()
                .getFilesByGroupId(userId, SelfStudyConstants.GROUP_ID, keyword, currentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultV522<PageListResult<List<FileResultBean>>>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    protected void onSuccess(ResultV522<PageListResult<List<FileResultBean>>> pageListResultEsResult) {
                        callback.onSuccess(pageListResultEsResult);
                    }

                    @Override
                    public void onComplete() {
                        // super.onComplete runs first, so the base observer finishes its own
                        // completion handling before the caller is told; the other onComplete
                        // overrides follow the same order.
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }


    /**
     * 获取分组成员列表
     */
    public static void getGroupMember(final SelfStudyDaoResultCallbackV522<MemberResult> callback) {
        // The Authorization header is "X-Token=" followed by SelfStudyConstants.TOKEN. User type
        // is fixed at 2, the same value as uploaderType in uploadRecord.
        SelfStudyApiUtilV522.getPublicInfo()
                .getGroupMember("X-Token=" + SelfStudyConstants.TOKEN, SelfStudyConstants.GROUP_ID, SelfStudyConstants.GROUP_TYPE,
                        SelfStudyConstants.SCHOOL_ID, SelfStudyConstants.USER_ID, 2)
                .compose(Transformer.<MemberResult>switchSchedulers())
                .subscribe(new CommonObserver<MemberResult>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    protected void onSuccess(MemberResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });

    }

    /**
     * 获取WS地址
     */
    public static void getWsAddress(String token, final SelfStudyDaoResultCallbackV522<WsAddressResult> callback) {
        // Same header format as getGroupMember, but the token comes from the argument rather than
        // SelfStudyConstants.TOKEN.
        SelfStudyApiUtilV522.getPublicInfo()
                .getWsAddress("X-Token=" + token)
                .compose(Transformer.<WsAddressResult>switchSchedulers())
                .subscribe(new CommonObserver<WsAddressResult>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    protected void onSuccess(WsAddressResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }


    /**
     * 获取自习课程信息
     */
    public static void getSelfScheduleInfo(String scheduleId,
                                               int type,
                                               String teacherId, final SelfStudyDaoResultCallbackV522<ResultV522<String>> callback) {
        // Uses the default service instance, passing scheduleId, type and teacherId unchanged.
        SelfStudyApiUtilV522.getDefaultInstance()
                .getSelfScheduleInfo(scheduleId, type, teacherId)
                .compose(Transformer.<ResultV522<String>>switchSchedulers())
                .subscribe(new CommonObserver<ResultV522<String>>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    protected void onSuccess(ResultV522<String> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }



    /******   行为分析  **/
    /**
     * 行为分析
     */
    public static void getBehaviorInforList(String startTime, String endTime, String scheduleId,
                                                       final SelfStudyDaoResultCallbackV522<BehaviorResult> callback) {
        // The school ID comes from CurrentUser.SchoolID, not from SelfStudyConstants.SCHOOL_ID as
        // in getGroupMember.
        SelfStudyApiUtilV522.getE33Url()
                .getBehaviorInforList(CurrentUser.SchoolID, startTime, endTime, scheduleId)
                .compose(Transformer.<BehaviorResult>switchSchedulers())
                .subscribe(new CommonObserver<BehaviorResult>() {
                    @Override
                    public boolean isHideToast() {
                        return true;
                    }

                    @Override
                    public void onError(String s) {
                        callback.onFail(s);
                    }

                    @Override
                    protected void onSuccess(BehaviorResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onComplete();
                    }
                });
    }
}
