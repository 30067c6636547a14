/*
 * Models a nested response: an error string and a DataBean holding PwdState, SecEmail, a SecQue
 * list of SecQueBean and an OpenBinder list of OpenBinderBean. DataBean, SecQueBean and
 * OpenBinderBean are non-static inner classes. Each of their instances therefore belongs to an
 * enclosing instance and cannot be created without one. The toString methods build a readable dump
 * by chaining into the nested objects' own toString.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import java.util.List;

public class SlideSecInfoBean {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Calls data.toString directly, so data must be set before this is used; a null data
        // throws NullPointerException instead of printing "null".
        return "SlideSecInfoBean{" +
                "error='" + error + '\'' +
                ", data=" + data.toString() +
                '}';
    }

    /**
     * As an inner class, it keeps a reference to its enclosing SlideSecInfoBean and is built with
     * outer.new DataBean().
     */
    public class DataBean {

        private String PwdState;
        private String SecEmail;
        private List<SecQueBean> SecQue;
        private List<OpenBinderBean> OpenBinder;

        public String getPwdState() {
            return PwdState;
        }

        public void setPwdState(String PwdState) {
            this.PwdState = PwdState;
        }

        public String getSecEmail() {
            return SecEmail;
        }

        public void setSecEmail(String SecEmail) {
            this.SecEmail = SecEmail;
        }

        public List<SecQueBean> getSecQue() {
            return SecQue;
        }

        public void setSecQue(List<SecQueBean> SecQue) {
            this.SecQue = SecQue;
        }

        public List<OpenBinderBean> getOpenBinder() {
            return OpenBinder;
        }

        public void setOpenBinder(List<OpenBinderBean> OpenBinder) {
            this.OpenBinder = OpenBinder;
        }

        @Override
        public String toString() {
            // SecQue and OpenBinder are dereferenced for toString, so both lists must be non-null.
            // Each list's toString then calls its elements' own toString.
            return "DataBean{" +
                    "PwdState='" + PwdState + '\'' +
                    ", SecEmail='" + SecEmail + '\'' +
                    ", SecQue=" + SecQue.toString() +
                    ", OpenBinder=" + OpenBinder.toString() +
                    '}';
        }

        /**
         * Holds OpenType, OpenID, NickName and PhotoPath as plain strings; as an inner class of
         * DataBean it needs a DataBean instance to exist.
         */
        public class OpenBinderBean {

            private String OpenType;
            private String OpenID;
            private String NickName;
            private String PhotoPath;

            public String getOpenType() {
                return OpenType;
            }

            public void setOpenType(String OpenType) {
                this.OpenType = OpenType;
            }

            public String getOpenID() {
                return OpenID;
            }

            public void setOpenID(String OpenID) {
                this.OpenID = OpenID;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getPhotoPath() {
                return PhotoPath;
            }

            public void setPhotoPath(String PhotoPath) {
                this.PhotoPath = PhotoPath;
            }

            @Override
            public String toString() {
                return "OpenBinderBean{" +
                        "OpenType='" + OpenType + '\'' +
                        ", OpenID='" + OpenID + '\'' +
                        ", NickName='" + NickName + '\'' +
                        ", PhotoPath='" + PhotoPath + '\'' +
                        '}';
            }
        }

        /**
         * Pairs an ID with Que text, both strings, and is likewise tied to an enclosing DataBean
         * instance.
         */
        public class SecQueBean {

            private String ID;
            private String Que;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getQue() {
                return Que;
            }

            public void setQue(String Que) {
                this.Que = Que;
            }

            @Override
            public String toString() {
                // String concatenation prints a null ID or Que as the text null, so this method
                // does not throw on unset fields.
                return "SecQueBean{" +
                        "ID='" + ID + '\'' +
                        ", Que='" + Que + '\'' +
                        '}';
            }
        }
    }
}
