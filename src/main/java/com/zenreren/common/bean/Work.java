/*
 * Work holds one assignment record with its attached files, and Android's Parcel mechanism passes
 * it between components. The object is written as eleven strings and one int in a fixed order,
 * then one byte for the boolean, then a typed list of WorkFile entries. Each WorkFile writes two
 * strings and then its nested UrlListBean, which writes its eight strings in declaration order.
 * The Parcel constructor and readFromParcel read the values back in exactly that sequence, so
 * writeToParcel and both readers must always be changed together.
 */
package com.zenreren.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder with getters and setters; nothing here validates a value, so every field can be
 * null, zero or false until a setter or the Parcel reader fills it.
 */
public class Work implements Parcelable {
    private String workName;
    /**
     * Kept as an int rather than a boolean; both isSubmitStatus and getSubmitStatus return this
     * same value.
     */
    private int submitStatus;
    private String courseID;
    private String workID;
    private String workContent;
    private String teacherID;
    private String teacherName;
    private String createdTime;
    private String startTime;
    private String endTime;
    /**
     * Written to the Parcel as a single byte and turned back into a boolean on read.
     */
    private boolean isCanSubmit;
    /**
     * 已完成人数
     */
    private String committedNum;
    /**
     * 未完成人数
     */
    private String uncommittedNum;
    /**
     * May be null; writeTypedList then writes a length of -1 and createTypedArrayList reads that
     * back as null, so a missing list survives the round trip as null.
     */
    private List<WorkFile> workFile;

    public Work() {

    }

    /**
     * Sets only the name and status; every other field keeps its default of null, 0 or false.
     */
    public Work(String workName, int submitStatus) {
        this.workName = workName;
        this.submitStatus = submitStatus;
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
     * Same result as getSubmitStatus; the int is returned directly.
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


    public boolean isCanSubmit() {
        return isCanSubmit;
    }

    /**
     * The parameter is named canSubmit but writes the field isCanSubmit.
     */
    public void setCanSubmit(boolean canSubmit) {
        isCanSubmit = canSubmit;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits it changes this Work.
     */
    public List<WorkFile> getWorkFile() {
        return workFile;
    }

    public void setWorkFile(List<WorkFile> workFile) {
        this.workFile = workFile;
    }


    /**
     * One attached file: name and size as strings, plus the address block used to reach it.
     */
    public static class WorkFile implements Parcelable {
        private String fileName;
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
        public void writeToParcel(Parcel parcel, int i) {
            // Order here must match WorkFile(Parcel): fileName, fileSize, then the nested address
            // block.
            parcel.writeString(this.fileName);
            parcel.writeString(this.fileSize);
            // writeParcelable records the class name before the body, so a null urlList is written
            // as null and read back as null.
            parcel.writeParcelable(urlList, i);
        }

        public WorkFile() {
        }

        protected WorkFile(Parcel in) {
            this.fileName = in.readString();
            this.fileSize = in.readString();
            // The UrlListBean class loader lets readParcelable find that class's CREATOR.
            this.urlList = in.readParcelable(UrlListBean.class.getClassLoader());
        }

        /**
         * Work passes this creator to createTypedArrayList to rebuild each list entry.
         */
        public static final Parcelable.Creator<WorkFile> CREATOR = new Parcelable.Creator<WorkFile>() {
            @Override
            public WorkFile createFromParcel(Parcel source) {
                return new WorkFile(source);
            }

            @Override
            public WorkFile[] newArray(int size) {
                return new WorkFile[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }
    }

    /**
     * Address block with two FTP entries, each with a user name field and a password field, plus
     * two HTTP entries, all held as strings.
     */
    public static class UrlListBean implements Parcelable {
        private String innerFtp;
        private String innerFtpUserName;
        private String innerFtpPassWord;
        private String outerFtp;
        private String outerFtpUserName;
        private String outerFtpPassWord;
        private String innerHttp;
        private String outerHttp;

        public String getInnerFtp() {
            return innerFtp;
        }

        public void setInnerFtp(String innerFtp) {
            this.innerFtp = innerFtp;
        }

        public String getInnerFtpUserName() {
            return innerFtpUserName;
        }

        public void setInnerFtpUserName(String innerFtpUserName) {
            this.innerFtpUserName = innerFtpUserName;
        }

        public String getInnerFtpPassWord() {
            return innerFtpPassWord;
        }

        public void setInnerFtpPassWord(String innerFtpPassWord) {
            this.innerFtpPassWord = innerFtpPassWord;
        }

        public String getOuterFtp() {
            return outerFtp;
        }

        public void setOuterFtp(String outerFtp) {
            this.outerFtp = outerFtp;
        }

        public String getOuterFtpUserName() {
            return outerFtpUserName;
        }

        public void setOuterFtpUserName(String outerFtpUserName) {
            this.outerFtpUserName = outerFtpUserName;
        }

        public String getOuterFtpPassWord() {
            return outerFtpPassWord;
        }

        public void setOuterFtpPassWord(String outerFtpPassWord) {
            this.outerFtpPassWord = outerFtpPassWord;
        }

        public String getInnerHttp() {
            return innerHttp;
        }

        public void setInnerHttp(String innerHttp) {
            this.innerHttp = innerHttp;
        }

        public String getOuterHttp() {
            return outerHttp;
        }

        public void setOuterHttp(String outerHttp) {
            this.outerHttp = outerHttp;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the eight strings in declaration order; UrlListBean(Parcel) reads them back
            // in that same order.
            parcel.writeString(this.innerFtp);
            parcel.writeString(this.innerFtpUserName);
            parcel.writeString(this.innerFtpPassWord);
            parcel.writeString(this.outerFtp);
            parcel.writeString(this.outerFtpUserName);
            parcel.writeString(this.outerFtpPassWord);
            parcel.writeString(this.innerHttp);
            parcel.writeString(this.outerHttp);
        }

        public UrlListBean() {
        }

        /**
         * A reordered or skipped read here would shift every later string into the wrong field.
         */
        protected UrlListBean(Parcel in) {
            this.innerFtp = in.readString();
            this.innerFtpUserName = in.readString();
            this.innerFtpPassWord = in.readString();
            this.outerFtp = in.readString();
            this.outerFtpUserName = in.readString();
            this.outerFtpPassWord = in.readString();
            this.innerHttp = in.readString();
            this.outerHttp = in.readString();
        }

        public static final Parcelable.Creator<UrlListBean> CREATOR = new Parcelable.Creator<UrlListBean>() {
            @Override
            public UrlListBean createFromParcel(Parcel source) {
                return new UrlListBean(source);
            }

            @Override
            public UrlListBean[] newArray(int size) {
                return new UrlListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // For example, a Work with canSubmit true and two files writes the name, the status int,
        // nine more strings, byte 1, then the count 2 followed by two WorkFile bodies.
        parcel.writeString(this.workName);
        parcel.writeInt(this.submitStatus);
        parcel.writeString(this.courseID);
        parcel.writeString(this.workID);
        parcel.writeString(this.workContent);
        parcel.writeString(this.teacherID);
        parcel.writeString(this.teacherName);
        parcel.writeString(this.createdTime);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.committedNum);
        parcel.writeString(this.uncommittedNum);
        // Parcel is given 1 for true and 0 for false; the readers treat any non-zero byte as true.
        parcel.writeByte(this.isCanSubmit ? (byte) 1 : (byte) 0);
        // writeTypedList writes the count and then each entry through its own writeToParcel
        // without a class name, so every entry is read back as a WorkFile.
        parcel.writeTypedList(this.workFile);
    }

    /**
     * Refills an existing object using the same read sequence as the Parcel constructor; it must
     * mirror writeToParcel field for field.
     */
    public void readFromParcel(Parcel parcel) {
        this.workName = parcel.readString();
        this.submitStatus = parcel.readInt();
        this.courseID = parcel.readString();
        this.workID = parcel.readString();
        this.workContent = parcel.readString();
        this.teacherID = parcel.readString();
        this.teacherName = parcel.readString();
        this.createdTime = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.committedNum = parcel.readString();
        this.uncommittedNum = parcel.readString();
        this.isCanSubmit = parcel.readByte() != 0;
        // Rebuilds the list with WorkFile.CREATOR; a written count of -1 gives null, not an empty
        // list.
        this.workFile = parcel.createTypedArrayList(WorkFile.CREATOR);
    }

    /**
     * Used only through CREATOR below; reads in the same order that writeToParcel writes.
     */
    protected Work(Parcel parcel) {
        this.workName = parcel.readString();
        this.submitStatus = parcel.readInt();
        this.courseID = parcel.readString();
        this.workID = parcel.readString();
        this.workContent = parcel.readString();
        this.teacherID = parcel.readString();
        this.teacherName = parcel.readString();
        this.createdTime = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.committedNum = parcel.readString();
        this.uncommittedNum = parcel.readString();
        this.isCanSubmit = parcel.readByte() != 0;
        this.workFile = parcel.createTypedArrayList(WorkFile.CREATOR);
    }

    /**
     * Required for Parcel to recreate a Work, for example when one is read from an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<Work> CREATOR = new Parcelable.Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel source) {
            return new Work(source);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };
}
