/*
 * Holds one brainstorm task: a topic, question text, attached files, an image address, a duration
 * and a publish time. Each field has a plain getter and setter pair, with no checks and no derived
 * values.
 */
package com.zenreren.listenclass.v3.bean;

import com.zenreren.listenclass.bean.MaterialBean;

import java.io.Serializable;
import java.util.List;

public class BrainStormBean implements Serializable {
    /**
     * Topic, content and imageUrl start as empty strings, so a new bean returns non-null text for
     * them. FileList and PublishTime stay null until they are set.
     */
    private String Topic = "";//标题
    private List<MaterialBean> FileList;//附带文件
    private String content = "";//附带的题目
    private String imageUrl = "";// 仅供教师端使用。文件类型的时候，该字段有值，留给教师端显示的
    private int Duration;//时长。单位分钟
    private String PublishTime;

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public List<MaterialBean> getFileList() {
        return FileList;
    }

    public void setFileList(List<MaterialBean> fileList) {
        FileList = fileList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
