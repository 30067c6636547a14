/*
 * Holds the MQTT connection details for WebSocket and TCP as separate host and port pairs, plus a
 * server time value. Everything is a string with a plain getter and setter and no validation, so
 * ports stay unparsed text and each field stays null until set.
 */
package com.zenreren.themetalk.v5.bean;

public class BaseInfoV5 {

    private String mqttWsIp;
    private String mqttWsPort;
    /**
     * Stored exactly as given; no time format is imposed or checked here.
     */
    private String nowTime;
    private String mqttTcpIp;
    private String mqttTcpPort;

    public String getMqttWsIp() {
        return mqttWsIp;
    }

    public void setMqttWsIp(String mqttWsIp) {
        this.mqttWsIp = mqttWsIp;
    }

    public String getMqttWsPort() {
        return mqttWsPort;
    }

    public void setMqttWsPort(String mqttWsPort) {
        this.mqttWsPort = mqttWsPort;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getMqttTcpIp() {
        return mqttTcpIp;
    }

    public void setMqttTcpIp(String mqttTcpIp) {
        this.mqttTcpIp = mqttTcpIp;
    }

    public String getMqttTcpPort() {
        return mqttTcpPort;
    }

    public void setMqttTcpPort(String mqttTcpPort) {
        this.mqttTcpPort = mqttTcpPort;
    }
}
