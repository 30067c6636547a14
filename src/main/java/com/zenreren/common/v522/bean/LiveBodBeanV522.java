/*
 * Carries the identifiers and type codes of one course record and moves them between Android
 * components as a Parcelable. writeToParcel writes the eight fields in a fixed order, and both the
 * protected Parcel constructor, used by CREATOR, and readFromParcel read them back in that same
 * order, so all three must be changed together.
 */
package com.zenreren.common.v522.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 线下自建课程保存前状态
 */
public class LiveBodBeanV522 implements Parcelable {

	/**
	 * 课程ID
	 */
	private String courseNo;
	/**
	 * 班级ID
	 */
	private String classId;

	/**
	 * 日程类型: 线上传教材录课(1);线上传其他内容（2）;线下上传（3）;手机录课（4）
	 */
	private int scheduleType;

	/**
	 * 日程ID
	 */
	private String scheduleID;

	/**
	 * 老师ID
	 */
	private String teacherID;
	/**
	 * 学期
	 */
	private String termId;

	/**
	 * 微课类型: 课时微课（1）;实录课（2）;全息课（3）
	 */
	private int courseType=2;

	/**
	 * 课程类型： 正常的（0）；预约的（1）；暂停的（2）
	 */
	private int courseState;

	public int getCourseType() {
		return courseType;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public int getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}

	/**
	 * Leaves courseType at its default of 2 and every other field null or 0 until a setter is
	 * called.
	 */
	public LiveBodBeanV522(){

	}
	public String getCourseNo() {
		return courseNo;
	}

	public void setCourseNo(String courseNo) {
		this.courseNo = courseNo;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getTeacherID() {
		return teacherID;
	}

	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}

	public int getCourseState() {
		return courseState;
	}

	public void setCourseState(int courseState) {
		this.courseState = courseState;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored; values are matched only by position, so for example
	 * scheduleType must stay the third value written, after the two strings courseNo and classId.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.courseNo);
		parcel.writeString(this.classId);
		parcel.writeInt(scheduleType);
		parcel.writeString(scheduleID);
		parcel.writeString(teacherID);
		parcel.writeString(termId);
		parcel.writeInt(courseType);
		parcel.writeInt(courseState);
	}

	/**
	 * Overwrites every field of an existing instance in the write order; the parcel must already
	 * be positioned at this object's first value or all fields shift.
	 */
	public void readFromParcel(Parcel parcel) {
		courseNo = parcel.readString();
		classId = parcel.readString();
		scheduleType = parcel.readInt();
		scheduleID = parcel.readString();
		teacherID = parcel.readString();
		termId = parcel.readString();
		courseType = parcel.readInt();
		courseState = parcel.readInt();
	}

	/**
	 * Lets Android rebuild instances from a parcel and size typed arrays of them.
	 */
	public static final Creator<LiveBodBeanV522> CREATOR = new Creator<LiveBodBeanV522>() {
		@Override
		public LiveBodBeanV522 createFromParcel(Parcel in) {
			return new LiveBodBeanV522(in);
		}

		@Override
		public LiveBodBeanV522[] newArray(int size) {
			return new LiveBodBeanV522[size];
		}
	};

	protected LiveBodBeanV522(Parcel in) {
		courseNo = in.readString();
		classId = in.readString();
		scheduleType = in.readInt();
		scheduleID = in.readString();
		teacherID = in.readString();
		termId = in.readString();
		courseType= in.readInt();
		courseState=in.readInt();
	}
}
