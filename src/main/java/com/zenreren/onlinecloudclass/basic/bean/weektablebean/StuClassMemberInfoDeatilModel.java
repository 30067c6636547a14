/*
 * Carries one class member's profile as twelve strings and implements Parcelable so it can travel
 * inside an Android Parcel, for example in an Intent or Bundle. writeToParcel flattens the fields
 * in a fixed order, and CREATOR rebuilds an object through the Parcel constructor, which reads
 * them back in that same order. The accessors are plain getters and setters over the fields.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

import android.os.Parcel;
import android.os.Parcelable;

public class StuClassMemberInfoDeatilModel implements Parcelable {

    /**
     * Fields are package-private, so classes in this package can change them without the setters.
     */
    String UserID;
    String UserName;
    String Gender;
    String ClassName;
    String PhotoPath;
    String Telephone;
    String QQ;
    //邮箱
    String Email;
    String Weibo;
    String Weixin;
    String Sign;

    private String sortLetters;  //显示数据拼音的首字母

    /**
     * Leaves every field null; an instance built this way is filled in through the setters.
     */
    public StuClassMemberInfoDeatilModel() {
    }


    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Parcel values are
     * positional, so adding, dropping or reordering a field on one side only shifts every later
     * value into the wrong field.
     */
    public StuClassMemberInfoDeatilModel(Parcel in) {
        UserID = in.readString();
        UserName = in.readString();
        Gender = in.readString();
        ClassName = in.readString();
        PhotoPath = in.readString();
        Telephone = in.readString();
        QQ = in.readString();
        Email = in.readString();
        Weibo = in.readString();
        Weixin = in.readString();
        Sign = in.readString();
        sortLetters = in.readString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; only the order of the writes matters, and it must stay in
        // step with the Parcel constructor. A null string is written as null and read back as
        // null.
        parcel.writeString(UserID);
        parcel.writeString(UserName);
        parcel.writeString(Gender);
        parcel.writeString(ClassName);
        parcel.writeString(PhotoPath);
        parcel.writeString(Telephone);
        parcel.writeString(QQ);
        parcel.writeString(Email);
        parcel.writeString(Weibo);
        parcel.writeString(Weixin);
        parcel.writeString(Sign);
        parcel.writeString(sortLetters);
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWeibo() {
        return Weibo;
    }

    public void setWeibo(String weibo) {
        Weibo = weibo;
    }

    public String getWeixin() {
        return Weixin;
    }

    public void setWeixin(String weixin) {
        Weixin = weixin;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Creator<StuClassMemberInfoDeatilModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static field with this exact name to unmarshal the type, so
     * renaming it or making it non-static stops objects from being read back.
     */
    public static final Creator<StuClassMemberInfoDeatilModel> CREATOR = new Creator<StuClassMemberInfoDeatilModel>() {


        @Override
        public StuClassMemberInfoDeatilModel[] newArray(int size) {
            // The new array has size slots, all null.
            return new StuClassMemberInfoDeatilModel[size];
        }

        @Override
        public StuClassMemberInfoDeatilModel createFromParcel(Parcel source) {
            return new StuClassMemberInfoDeatilModel(source);
        }
    };

}
