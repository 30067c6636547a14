package com.zenreren.onlinecloudclass.v522.bean;

/**
 * A course notification received over MQTT, after its embedded JSON is flattened:
 * {"mqttMessage":{"guid":"..userIDs..","data":{"courseName":..,"startTime":..}}}.
 */
public class NotificationMqttBeanV522 {

    private MqttMessageBean mqttMessage;

    public MqttMessageBean getMqttMessage() {
        return mqttMessage;
    }

    public static class MqttMessageBean {
        /**
         * The receivers: the message is for a user whose ID it contains.
         */
        private String guid;
        private JPushMessageBeanV522.CourseDataBean data;

        public String getGuid() {
            return guid == null ? "" : guid;
        }

        public JPushMessageBeanV522.CourseDataBean getData() {
            return data;
        }
    }
}
