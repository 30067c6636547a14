/*
 * Gives Gson a shape for a JSON form of an XML string array: an ArrayOfString object holding
 * namespace attributes and a list of string entries, each with its text in content. Reading the
 * IDs goes through getArrayOfString().getString(), then getContent() on each entry.
 */
package com.zenreren.onlinecloudclass.basic.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSubSystemIdResult {

    /**
     * SerializedName maps the JSON key ArrayOfString onto this lower-camel field.
     */
    @SerializedName("ArrayOfString")
    private ArrayOfStringDTO arrayOfString;
    public ArrayOfStringDTO getArrayOfString() {
        return arrayOfString;
    }

    public void setArrayOfString(ArrayOfStringDTO arrayOfString) {
        this.arrayOfString = arrayOfString;
    }

    public static class ArrayOfStringDTO {

        /**
         * Keys such as xmlns:xsd contain a colon, which no Java field name can, so SerializedName
         * supplies them. The xmlns and string keys match their field names directly.
         */
        @SerializedName("xmlns:xsd")
        private String xmlnsXsd;
        private String xmlns;
        @SerializedName("xmlns:xsi")
        private String xmlnsXsi;

        public String getXmlnsXsd() {
            return xmlnsXsd;
        }

        public void setXmlnsXsd(String xmlnsXsd) {
            this.xmlnsXsd = xmlnsXsd;
        }

        public String getXmlns() {
            return xmlns;
        }

        public void setXmlns(String xmlns) {
            this.xmlns = xmlns;
        }

        public List<StringDTO> getString() {
            return string;
        }

        public void setString(List<StringDTO> string) {
            this.string = string;
        }

        /**
         * Gson leaves a field at its default when its key is absent, so this list is null for a
         * response without a string key.
         */
        private List<StringDTO> string;

        public String getXmlnsXsi() {
            return xmlnsXsi;
        }

        public void setXmlnsXsi(String xmlnsXsi) {
            this.xmlnsXsi = xmlnsXsi;
        }

        public static class StringDTO {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
