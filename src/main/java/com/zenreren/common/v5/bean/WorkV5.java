/*
 * Models a homework item with its attached files and each file's download addresses, and passes
 * them between Android components as Parcelable. WorkV5 writes its own fields plus a typed list of
 * WorkFile, and each WorkFile writes a nested UrlListBean, so flattening one WorkV5 walks all
 * three levels. Each class reads its fields back in exactly the order it wrote them. The Parcel
 * stores no field names, so adding or moving a write without the matching read shifts every later
 * value.
 */
package com.zenreren.common.v5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: 作业
 */
public class WorkV5 implements Parcelable {
    /**
     * committedNum : 95
     * courseID : string
     * createdTime : 2017-07-28 10:00
     * endTime : 2017-07-28 10:00
     * startTime : 2017-07-28 10:00
     * submitStatus : 1
     * teacherID : string
     * teacherName : 张三
     * uncommittedNum : 0
     * workContent : string
     * workFile : [{"fileName":"测试.jpg","fileSize":147361,"urlList":{"ftpPassWord":"string","ftpUrl":"/STFile/Task/!1569241113_561/1569241113_561_33431/Task","ftpUserName":"admin","wanFtpUrl":"string","wanHttpUrl":"string"}},{"fileName":"test.zip","fileSize":1104313,"urlList":{"ftpPassWord":"string","ftpUrl":"/STFile/Task/!1569241113_561/1569241113_561_33431/Task","ftpUserName":"admin","wanFtpUrl":"string","wanHttpUrl":"string"}}]
     * workID : string
     * workName : 期中作业
     */
    private boolean isCanSubmit;
    private String committedNum;
    private String courseID;
    private String createdTime;
    private String endTime;
    private String startTime;
    /**
     * Both getSubmitStatus and isSubmitStatus return this same int.
     */
    private int submitStatus;
    private String teacherID;
    private String teacherName;
    private String uncommittedNum;
    private String workContent;
    private String workID;
    private String workName;
    /**
     * Stays null unless set. A null list survives parcelling as null, because writeTypedList
     * records a null marker and createTypedArrayList returns null for it.
     */
    private List<WorkFile> workFile;

    /**
     * Leaves every field null, 0 or false until the setters run.
     */
    public WorkV5() {
    }

    /**
     * Sets only the name and status. For example, new WorkV5("Midterm", 1) leaves workID, courseID
     * and workFile null and isCanSubmit false.
     */
    public WorkV5(String workName, int submitStatus) {
        this.workName = workName;
        this.submitStatus = submitStatus;
    }

    public boolean isCanSubmit() {
        return isCanSubmit;
    }

    /**
     * The setter drops the "is" prefix of the field name.
     */
    public void setCanSubmit(boolean canSubmit) {
        isCanSubmit = canSubmit;
    }

    public String getCommittedNum() {
        return committedNum;
    }

    public void setCommittedNum(String committedNum) {
        this.committedNum = committedNum;
    }

    public String getUncommittedNum() {
        return uncommittedNum;
    }

    public void setUncommittedNum(String uncommittedNum) {
        this.uncommittedNum = uncommittedNum;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    /**
     * Despite the boolean-style name, this returns the int status, identical to getSubmitStatus.
     * Callers compare it to a number.
     */
    public int isSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getWorkID() {
        return workID;
    }

    public void setWorkID(String workID) {
        this.workID = workID;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<WorkFile> getWorkFile() {
        return workFile;
    }

    public void setWorkFile(List<WorkFile> workFile) {
        this.workFile = workFile;
    }

    /**
     * Returning 0 declares no file descriptors in the contents, which fits because only strings,
     * an int, a byte and nested Parcelables are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that both readFromParcel and the Parcel constructor replay
     * one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.committedNum);
        dest.writeString(this.courseID);
        dest.writeString(this.createdTime);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeInt(this.submitStatus);
        dest.writeString(this.teacherID);
        dest.writeString(this.teacherName);
        dest.writeString(this.uncommittedNum);
        // The boolean goes out as a single byte, 1 or 0. It sits between uncommittedNum and
        // workContent, and both readers expect it at exactly that position.
        dest.writeByte(this.isCanSubmit ? (byte) 1 : (byte) 0);
        dest.writeString(this.workContent);
        // Each element is flattened by its own WorkFile.writeToParcel. Reading it back needs
        // WorkFile.CREATOR.
        dest.writeTypedList(this.workFile);
        dest.writeString(this.workID);
        dest.writeString(this.workName);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. This method, that
     * constructor and writeToParcel are three separate copies of the sequence, so a change to one
     * must be made in all three.
     */
    public void readFromParcel(Parcel source) {
        this.committedNum = source.readString();
        this.courseID = source.readString();
        this.createdTime = source.readString();
        this.endTime = source.readString();
        this.startTime = source.readString();
        this.submitStatus = source.readInt();
        this.teacherID = source.readString();
        this.teacherName = source.readString();
        this.uncommittedNum = source.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.isCanSubmit = source.readByte() != 0;
        this.workContent = source.readString();
        this.workFile = source.createTypedArrayList(WorkFile.CREATOR);
        this.workID = source.readString();
        this.workName = source.readString();
    }

    /**
     * CREATOR calls this to build a fresh instance, reading the same sequence that writeToParcel
     * wrote.
     */
    protected WorkV5(Parcel in) {
        this.committedNum = in.readString();
        this.courseID = in.readString();
        this.createdTime = in.readString();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.submitStatus = in.readInt();
        this.teacherID = in.readString();
        this.teacherName = in.readString();
        this.uncommittedNum = in.readString();
        this.isCanSubmit = in.readByte() != 0;
        this.workContent = in.readString();
        this.workFile = in.createTypedArrayList(WorkFile.CREATOR);
        this.workID = in.readString();
        this.workName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild WorkV5 from a Parcel. newArray serves
     * typed arrays of the class.
     */
    public static final Creator<WorkV5> CREATOR = new Creator<WorkV5>() {
        @Override
        public WorkV5 createFromParcel(Parcel source) {
            return new WorkV5(source);
        }

        @Override
        public WorkV5[] newArray(int size) {
            return new WorkV5[size];
        }
    };

    /**
     * Describes one attached file: its name, its size as text, and its addresses held in a nested
     * UrlListBean.
     */
    public static class WorkFile implements Parcelable {
        /**
         * fileName : 测试.jpg
         * fileSize : 147361
         * urlList : {"ftpPassWord":"string","ftpUrl":"/STFile/Task/!1569241113_561/1569241113_561_33431/Task","ftpUserName":"admin","wanFtpUrl":"string","wanHttpUrl":"string"}
         */

        private String fileName;
        /**
         * Held as a String although the sample shows a byte count, so consumers must parse it
         * before doing arithmetic.
         */
        private String fileSize;
        private UrlListBean urlList;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public UrlListBean getUrlList() {
            return urlList;
        }

        public void setUrlList(UrlListBean urlList) {
            this.urlList = urlList;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the name, then the size, then the nested bean, passing the caller's flags through
         * to the bean.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileName);
            dest.writeString(this.fileSize);
            // writeParcelable stores the bean's class name ahead of its fields. A null urlList
            // therefore comes back as null, and the reader needs a class loader that can resolve
            // UrlListBean.
            dest.writeParcelable(this.urlList, flags);
        }

        public WorkFile() {
        }

        protected WorkFile(Parcel in) {
            this.fileName = in.readString();
            this.fileSize = in.readString();
            // Uses UrlListBean's own class loader to resolve the class name that writeParcelable
            // stored. It then rebuilds the bean through UrlListBean.CREATOR.
            this.urlList = in.readParcelable(UrlListBean.class.getClassLoader());
        }

        /**
         * WorkV5's createTypedArrayList uses this creator to rebuild each list element.
         */
        public static final Creator<WorkFile> CREATOR = new Creator<WorkFile>() {
            @Override
            public WorkFile createFromParcel(Parcel source) {
                return new WorkFile(source);
            }

            @Override
            public WorkFile[] newArray(int size) {
                return new WorkFile[size];
            }
        };
    }

    /**
     * Holds the address and login fields for fetching one file. httpUrl does not appear in the
     * sample above, but it is parcelled like the other fields.
     */
    public static class UrlListBean implements Parcelable {
        /**
         * ftpPassWord : string
         * ftpUrl : /STFile/Task/!1569241113_561/1569241113_561_33431/Task
         * ftpUserName : admin
         * wanFtpUrl : string
         * wanHttpUrl : string
         */

        private String ftpPassWord;
        private String ftpUrl;
        private String ftpUserName;
        private String httpUrl;
        private String wanFtpUrl;
        private String wanHttpUrl;

        public String getFtpPassWord() {
            return ftpPassWord;
        }

        public void setFtpPassWord(String ftpPassWord) {
            this.ftpPassWord = ftpPassWord;
        }

        public String getFtpUrl() {
            return ftpUrl;
        }

        public void setFtpUrl(String ftpUrl) {
            this.ftpUrl = ftpUrl;
        }

        public String getFtpUserName() {
            return ftpUserName;
        }

        public void setFtpUserName(String ftpUserName) {
            this.ftpUserName = ftpUserName;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public String getWanFtpUrl() {
            return wanFtpUrl;
        }

        public void setWanFtpUrl(String wanFtpUrl) {
            this.wanFtpUrl = wanFtpUrl;
        }

        public String getWanHttpUrl() {
            return wanHttpUrl;
        }

        public void setWanHttpUrl(String wanHttpUrl) {
            this.wanHttpUrl = wanHttpUrl;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is httpUrl, wanHttpUrl, ftpUrl, wanFtpUrl, ftpUserName, ftpPassWord,
         * which differs from the declaration order. Both readers follow this write order, not the
         * field order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.httpUrl);
            dest.writeString(this.wanHttpUrl);
            dest.writeString(this.ftpUrl);
            dest.writeString(this.wanFtpUrl);
            dest.writeString(this.ftpUserName);
            dest.writeString(this.ftpPassWord);
        }

        /**
         * Refills an existing bean in the same order writeToParcel used, matching the Parcel
         * constructor below.
         */
        public void readFromParcel(Parcel source) {
            this.httpUrl = source.readString();
            this.wanHttpUrl = source.readString();
            this.ftpUrl = source.readString();
            this.wanFtpUrl = source.readString();
            this.ftpUserName = source.readString();
            this.ftpPassWord = source.readString();
        }

        public UrlListBean() {
        }

        /**
         * CREATOR calls this to build a new bean from the six strings in write order.
         */
        protected UrlListBean(Parcel in) {
            this.httpUrl = in.readString();
            this.wanHttpUrl = in.readString();
            this.ftpUrl = in.readString();
            this.wanFtpUrl = in.readString();
            this.ftpUserName = in.readString();
            this.ftpPassWord = in.readString();
        }

        /**
         * WorkFile's readParcelable call reaches this creator to rebuild the nested bean.
         */
        public static final Creator<UrlListBean> CREATOR = new Creator<UrlListBean>() {
            @Override
            public UrlListBean createFromParcel(Parcel source) {
                return new UrlListBean(source);
            }

            @Override
            public UrlListBean[] newArray(int size) {
                return new UrlListBean[size];
            }
        };
    }
}
