/*
 * Wraps a Retrofit client for the authentication backend. The constructor builds the
 * AuthenticationServer implementation from the given Retrofit instance. Each public method calls
 * one endpoint and returns its Observable after passing it through the inherited observe method.
 * The endpoints cover school and education-bureau lookups, grade/class, college and subject data,
 * and student and teacher sign-up for both the plain and _univ paths. They also cover
 * password-free login, login settings, page base info and the cloud address.
 */
package com.zenreren.base.authentication.api;

import com.zenreren.base.authentication.base.LoginSetResult;
import com.zenreren.base.authentication.base.UnviCollegeInfo;
import com.zenreren.base.authentication.bean.BureauTargetBean;
import com.zenreren.base.authentication.bean.CloudAddressBean;
import com.zenreren.base.authentication.bean.CollegeAndGroupBean;
import com.zenreren.base.authentication.bean.GradeClass;
import com.zenreren.base.authentication.bean.LoginResult;
import com.zenreren.base.authentication.bean.ProductInfoBean;
import com.zenreren.base.authentication.bean.RegisterBean;
import com.zenreren.base.authentication.bean.School;
import com.zenreren.base.authentication.bean.SchoolInfoResult;
import com.zenreren.base.authentication.bean.SchoolListItemResult;
import com.zenreren.base.authentication.bean.SubjectBean;
import com.zenreren.base.authentication.library.BaseResult;
import com.zenreren.base.authentication.library.ObjectLoader;
import com.zenreren.base.authentication.utils.MD5Util;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AuthenticationLoader extends ObjectLoader {
    /**
     * Created once in the constructor and shared by every public method. All requests use the base
     * URL and converters of the Retrofit instance passed there.
     */
    private AuthenticationServer iAuthenticationServer;

    public AuthenticationLoader(Retrofit retrofit) {
        // retrofit.create returns a proxy whose methods build requests from the annotations on the
        // private AuthenticationServer interface.
        iAuthenticationServer = retrofit.create(AuthenticationServer.class);
    }

    /**
     * 中小学注册接口
     */
    public Observable<RegisterBean> studentRegister(String userID, String userName, String gender,
                                                    String schoolId, String GradeID, String ClassID,
                                                    String Pwd) {
        // Arguments are forwarded positionally to the form fields UserID, UserName, Gender,
        // SchoolId, GradeID, ClassID and Pwd of a form-encoded POST. Swapping two arguments here
        // would send values under the wrong field names.
        return observe(iAuthenticationServer.studentRegister(userID, userName, gender, schoolId, GradeID, ClassID, Pwd));
    }

    /**
     * 获取登录设置信息接口
     */
    public Observable<LoginSetResult> getLoginSetInfo() {
        // The endpoint path already carries the method query and an empty params value, so nothing
        // is passed.
        return observe(iAuthenticationServer.getLoginSetInfo());
    }

    /**
     * 根据关键字获取学校信息
     */
    public Observable<SchoolInfoResult> searchSchoolInfoByKeyword(String secCode, String keyword) {
        // secCode and keyword become the query parameters of the same names.
        return observe(iAuthenticationServer.searchSchoolInfoByKeyword(secCode, keyword));
    }

    /**
     * 获取全部学校信息
     *
     * @param secCode
     * @return
     */
    public Observable<SchoolInfoResult> getAllSchoolInfo(String secCode) {
        // Uses the same response type as the keyword search but sends only secCode.
        return observe(iAuthenticationServer.getAllSchoolInfo(secCode));
    }

    /**
     * 获取教育局及学校信息，access_token 为 appid 的 MD5 倒序
     *
     * @return
     */
    public Observable<BureauTargetBean> getTargetsByPage() {
        // The token is computed on every call: the string returned by MD5Util.getMD5 for the app
        // id is reversed character by character, so "ab12" would become "21ba".
        StringBuilder stringBuilder = new StringBuilder(MD5Util.getMD5("APP_ID_PLACEHOLDER")).reverse();
        // The same app id goes in the appid parameter. tPage 1 with tSize 1000 asks for only the
        // first page of up to 1000 entries, so later pages are not fetched by this method.
        return observe(iAuthenticationServer.getTargetsByPage("APP_ID_PLACEHOLDER", stringBuilder.toString(), 1, 1, 1000));
    }

    public Observable<SchoolListItemResult> getSchoolList() {
        // Fixed values are sent for isEffectiveTime, state and searchName, so no caller input
        // reaches this request.
        return observe(iAuthenticationServer.getSchoolList(1, 1, ""));
    }

    public Observable<LoginResult> noPasswordLogin(String method, String params) {
        // method and params are passed unchanged as query strings of Login.ashx, and Retrofit
        // URL-encodes them.
        return observe(iAuthenticationServer.noPasswordLogin(method, params));
    }

    public Observable<BaseResult<GradeClass>> getGradeClassTree(String schoolID) {
        // The response wraps a single GradeClass in BaseResult for the given school.
        return observe(iAuthenticationServer.getGradeClassTree(schoolID));
    }

    public Observable<BaseResult<List<School>>> geSchoolInfo() {
        // Counterpart of geSchoolInfoUniv that calls the path without the _univ suffix. Both
        // return a School list in BaseResult.
        return observe(iAuthenticationServer.geSchoolInfo());
    }

    public Observable<BaseResult<List<School>>> geSchoolInfoUniv() {
        // Takes no arguments, so the server decides which schools are listed.
        return observe(iAuthenticationServer.geSchoolInfoUniv());
    }

    public Observable<BaseResult<Integer>> studentSignUpUniv(String UserID, String UserName, String SchoolId,
                                                             String Gender, String CollegeID, String MajorID,
                                                             String GradeID, String ClassID, String Pwd) {
        // The argument order differs from studentRegister: SchoolId comes before Gender, and
        // CollegeID and MajorID are added. Each value is posted under the form field of the same
        // name.
        return observe(iAuthenticationServer.studentSignUpUniv(UserID, UserName, SchoolId, Gender,
                CollegeID, MajorID, GradeID, ClassID, Pwd));
    }

    public Observable<BaseResult<List<UnviCollegeInfo>>> getTreeUniv(String schoolID) {
        // The response is a list of UnviCollegeInfo for the given school.
        return observe(iAuthenticationServer.getTreeUniv(schoolID));
    }

    public Observable<BaseResult<List<SubjectBean>>> getSubject(String schoolID) {
        // Non-_univ subject endpoint, keyed only by schoolID.
        return observe(iAuthenticationServer.getSubject(schoolID));
    }

    public Observable<BaseResult<Integer>> teacherSignUp(String UserID, String UserName, String SchoolId, String Gender,
                                                         String SubjectIDs, String Pwd) {
        // SubjectIDs travels as a single string field, so a caller with several subjects must
        // already have combined them into that one value.
        return observe(iAuthenticationServer.teacherSignUp(UserID, UserName, SchoolId, Gender, SubjectIDs, Pwd));

    }

    public Observable<BaseResult<Integer>> univTeacherSignUp(String UserID, String UserName, String SchoolId,
                                                             String Gender, String CollegeID, String GroupID,
                                                             String SubjectIDs, String Pwd) {
        // Extends teacherSignUp with CollegeID and GroupID, posted between Gender and SubjectIDs.
        return observe(iAuthenticationServer.univTeacherSignUp(UserID, UserName, SchoolId, Gender, CollegeID, GroupID, SubjectIDs, Pwd));
    }

    public Observable<BaseResult<List<CollegeAndGroupBean>>> getCollegeGroupUniv(String schoolID) {
        // collegeID is always sent as an empty string, so callers can supply only the school.
        return observe(iAuthenticationServer.getCollegeGroupUniv(schoolID, ""));
    }

    public Observable<BaseResult<List<SubjectBean>>> getSubjectUniv(String schoolID) {
        // Counterpart of getSubject on the GetSubject_Univ path.
        return observe(iAuthenticationServer.getSubjectUniv(schoolID));
    }

    public Observable<BaseResult<ProductInfoBean>> getBaseInfoForPages() {
        // Takes no arguments, and the result wraps a ProductInfoBean.
        return observe(iAuthenticationServer.getBaseInfoForPages());
    }

    public Observable<CloudAddressBean> getCloudAddress() {
        // Unlike most endpoints here, the response type is CloudAddressBean itself rather than a
        // BaseResult wrapper.
        return observe(iAuthenticationServer.getCloudAddress());
    }

    private interface AuthenticationServer {

        /**
         * 中小学注册
         *
         * @return
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/StudentSignUp")
        Observable<RegisterBean> studentRegister(@Field("UserID") String userID, @Field("UserName") String userName,
                                                 @Field("Gender") String gender, @Field("SchoolId") String schoolId,
                                                 @Field("GradeID") String GradeID, @Field("ClassID") String ClassID,
                                                 @Field("Pwd") String Pwd);

        /**
         * 获取登录设置信息
         *
         * @return
         */
        @GET("UserMgr/Login/Api/Login.ashx?method=GetOpenSetInfoAndSignPower&params=")
        Observable<LoginSetResult> getLoginSetInfo();

        /**
         * 模糊查询学校信息
         *
         * @param secCode
         * @param keyword
         * @return
         */
        @GET("getSchoolInfoByKeyword")
        Observable<SchoolInfoResult> searchSchoolInfoByKeyword(@Query("secCode") String secCode, @Query("keyword") String keyword);

        /**
         * 全部学校信息
         *
         * @param secCode
         * @return
         */
        @GET("GetAllSchoolInfo")
        Observable<SchoolInfoResult> getAllSchoolInfo(@Query("secCode") String secCode);

        /**
         * 用于获取教育局及学校信息
         *
         * @return
         */
        @GET("BaseApi/OAuth/GetTargetsByPage")
        Observable<BureauTargetBean> getTargetsByPage(@Query("appid") String appid,
                                                      @Query("access_token") String access_token,
                                                      @Query("tType") int tType,
                                                      @Query("tPage") int tPage,
                                                      @Query("tSize") int tSize);

        /***
         * 用于获取教育局及学校信息
         *
         * @param tKey搜索关键字
         * @return
         */
        @GET("BaseApi/OAuth/GetTargetsByPage")
        Observable<BureauTargetBean> getTargetsByPageTest(@Query("appid") String appid,
                                                          @Query("access_token") String access_token,
                                                          @Query("tType") int tType,
                                                          @Query("tPage") int tPage,
                                                          @Query("tSize") int tSize,
                                                          @Query("tKey") String tKey);

        /**
         * 获取学校列表
         *
         * @param isEffectiveTime
         * @param state
         * @param searchName
         * @return
         */
        @GET("manage/school/list")
        Observable<SchoolListItemResult> getSchoolList(@Query("isEffectiveTime") int isEffectiveTime,
                                                       @Query("state") int state,
                                                       @Query("searchName") String searchName);


        /**
         * 免密登陆
         *
         * @return 返回结果
         */
        @GET("UserMgr/Login/API/Login.ashx")
        Observable<LoginResult> noPasswordLogin(@Query("method") String method, @Query("params") String params);

        /**
         * @param schoolID
         * @return
         */
        @GET("UserMgr/Mobile/GetGradeClassTree")
        Observable<BaseResult<GradeClass>> getGradeClassTree(@Query("schoolID") String schoolID);

        /**
         * 获取学校信息集合
         *
         * @return
         */
        @GET("UserMgr/Mobile/GeSchoolInfo")
        Observable<BaseResult<List<School>>> geSchoolInfo();

        /**
         * 获取学校信息集合
         *
         * @return
         */
        @GET("UserMgr/UserInfoMgr/GeSchoolInfo_univ")
        Observable<BaseResult<List<School>>> geSchoolInfoUniv();

        /**
         * 大学生报名注册
         *
         * @param UserID
         * @param UserName
         * @param SchoolId
         * @param Gender
         * @param CollegeID
         * @param MajorID
         * @param GradeID
         * @param ClassID
         * @param Pwd
         * @return
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/StudentSignUp_univ")
        Observable<BaseResult<Integer>> studentSignUpUniv(@Field("UserID") String UserID,
                                                          @Field("UserName") String UserName,
                                                          @Field("SchoolId") String SchoolId,
                                                          @Field("Gender") String Gender,
                                                          @Field("CollegeID") String CollegeID,
                                                          @Field("MajorID") String MajorID,
                                                          @Field("GradeID") String GradeID,
                                                          @Field("ClassID") String ClassID,
                                                          @Field("Pwd") String Pwd);

        /**
         * @param schoolID
         * @return
         */
        @GET("UserMgr/UserInfoMgr/GetTree_Univ")
        Observable<BaseResult<List<UnviCollegeInfo>>> getTreeUniv(@Query("schoolID") String schoolID);

        /**
         * @param schoolID
         * @return
         */
        @GET("UserMgr/UserInfoMgr/GetSubject")
        Observable<BaseResult<List<SubjectBean>>> getSubject(@Query("schoolID") String schoolID);

        /**
         * @param userID
         * @param userName
         * @param schoolId
         * @param gender
         * @param subjectIDs
         * @param pwd
         * @return
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/TeacherSignUp")
        Observable<BaseResult<Integer>> teacherSignUp(@Field("UserID") String userID, @Field("UserName") String userName,
                                                      @Field("SchoolId") String schoolId, @Field("Gender") String gender,
                                                      @Field("SubjectIDs") String subjectIDs, @Field("Pwd") String pwd);

        /**
         * @param UserID
         * @param UserName
         * @param SchoolId
         * @param Gender
         * @param CollegeID
         * @param GroupID
         * @param SubjectIDs
         * @param Pwd
         * @return
         */
        @FormUrlEncoded
        @POST("UserMgr/UserInfoMgr/TeacherSignUp_univ")
        Observable<BaseResult<Integer>> univTeacherSignUp(@Field("UserID") String UserID, @Field("UserName") String UserName,
                                                          @Field("SchoolId") String SchoolId, @Field("Gender") String Gender,
                                                          @Field("CollegeID") String CollegeID, @Field("GroupID") String GroupID,
                                                          @Field("SubjectIDs") String SubjectIDs, @Field("Pwd") String Pwd);

        /**
         * @param schoolID
         * @return
         */
        @GET("UserMgr/UserInfoMgr/GetCollegeGroup_Univ")
        Observable<BaseResult<List<CollegeAndGroupBean>>> getCollegeGroupUniv(@Query("schoolID") String schoolID,
                                                                              @Query("collegeID") String collegeID);


        /**
         * @param schoolID
         * @return
         */
        @GET("UserMgr/UserInfoMgr/GetSubject_Univ")
        Observable<BaseResult<List<SubjectBean>>> getSubjectUniv(@Query("schoolID") String schoolID);

        /**
         * 获取页面基础信息
         *
         * @return
         */
        @GET("Global/GetBaseInfoForPages")
        Observable<BaseResult<ProductInfoBean>> getBaseInfoForPages();

        /**
         * 获取云平台地址
         *
         * @return
         */
        @GET("CloudMgr/API/CloudMgrAPI.ashx")
        Observable<CloudAddressBean> getCloudAddress();


    }

}
