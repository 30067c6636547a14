/*
 * Represents one student in a sign-in roster, or a container whose studentList holds the roster.
 * It can be passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must handle fields in the same order, since a Parcel carries no field names.
 */
package com.zenreren.listenclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @ClassName SignStudentModel
 * -----SignStudentModel------
 *       |-- studentList
 */

public class SignStudentModel implements Parcelable {
    private String sortNum; // 编号
    private String studentNum; // 学号
    private String studentName; // 姓名
    private String studentSex; // 性别
    private String studentPhotoUrl;  // 头像
    private boolean isSigned;  // 是否签到
    private boolean isEnabledSign; // 是否可以点击签到
    /**
     * Starts empty so a newly built model has a non-null list; the Parcel constructor replaces it
     * with the list read back.
     */
    private ArrayList<SignStudentModel> studentList = new ArrayList<>();

    public SignStudentModel() {
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public boolean isEnabledSign() {
        return isEnabledSign;
    }

    public void setEnabledSign(boolean enabledSign) {
        isEnabledSign = enabledSign;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    /**
     * Returns the stored list itself, so callers that add or remove students change this model.
     */
    public ArrayList<SignStudentModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(ArrayList<SignStudentModel> studentList) {
        this.studentList = studentList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields go out as sortNum, studentNum, studentName, isSigned, isEnabledSign, studentSex,
        // studentPhotoUrl, studentList. The constructor reads them in exactly that order, so
        // reordering one side garbles every later field.
        parcel.writeString(sortNum);
        parcel.writeString(studentNum);
        parcel.writeString(studentName);
        // Each boolean goes out as a one-element array, which the constructor reads back into a
        // one-element array.
        parcel.writeBooleanArray(new boolean[]{isSigned});
        parcel.writeBooleanArray(new boolean[]{isEnabledSign});
        parcel.writeString(studentSex);
        parcel.writeString(studentPhotoUrl);
        // Nested students go through writeList, which records each element's class so it can be
        // rebuilt.
        parcel.writeList(studentList);
    }

    /**
     * The framework calls createFromParcel to rebuild a model from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<SignStudentModel> CREATOR = new Creator<SignStudentModel>() {
        @Override
        public SignStudentModel createFromParcel(Parcel source) {
            return new SignStudentModel(source);
        }

        @Override
        public SignStudentModel[] newArray(int size) {
            return new SignStudentModel[size];
        }
    };

    private SignStudentModel(Parcel parcel) {
        sortNum = parcel.readString();
        studentNum = parcel.readString();
        studentName = parcel.readString();
        boolean[] signedArray = new boolean[1];
        parcel.readBooleanArray(signedArray);
        isSigned = signedArray[0];
        boolean[] enabledSignArray = new boolean[1];
        parcel.readBooleanArray(enabledSignArray);
        isEnabledSign = enabledSignArray[0];
        studentSex = parcel.readString();
        studentPhotoUrl = parcel.readString();
        // The class loader lets the Parcel find SignStudentModel's CREATOR when rebuilding each
        // nested student.
        studentList = parcel.readArrayList(SignStudentModel.class.getClassLoader());
    }
}
