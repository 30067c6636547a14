/*
 * Holds the fixed settings the MQTT client reads at start: broker URIs, topics, credentials and a
 * client ID that is drawn at random once per class load. It also offers helpers for HMAC-SHA1
 * signing and for random strings.
 */
package com.zenreren.common.mqtt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MqttLocalContants {
    /**
     * Fixed for the life of the process and new on each launch; five characters from 62 give 62^5
     * = 916,132,832 possible IDs.
     */
    public final static String CLIENTID = getRandomString(5);
    // 阿里云mqtt的ID
    public final static String INSTANCE_ID = "YOUR_INSTANCE_ID";
    // 阿里云mqtt的GROUP_ID
    public final static String GROUP_ID = "YOUR_GROUP_ID";
    public final static String USER_NAME = "admin";

    public final static String PASSWORD = "password";

    public final static String ACCESSKEY = "";

    public final static String SECRECT_KEY = "";

    public final static String SUBSCRIPTION_TOPIC = "LiveCourseCloud";

    public final static String PUBLISH_TOPIC = "LiveCourseCloud";
    /**
     * Not final, so it can be changed at runtime.
     */
    public static String SEND_SERVERURI = "tcp://172.16.52.161:61613";

    /**
     * Not final; MqttLocalClient reads it when it creates the client and when it sets the connect
     * options, so changes apply only to clients built after them.
     */
    public static String RECEIVE_SERVERURI = "tcp://172.16.52.161:61613";

    /**
     * Signs the UTF-8 text with the UTF-8 key using HMAC-SHA1, then Base64-encodes it in DEFAULT
     * mode, which appends a line break to the result.
     */
    public static final String macSignature(String text, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), algorithm));
        byte[] bytes = mac.doFinal(text.getBytes(charset));
        return new String(Base64.encode(bytes, Base64.DEFAULT), charset);
    }

    /**
     * Draws each character on its own from the 62-character alphabet with a new Random each call;
     * a length of 0 or less gives an empty string.
     */
    public static final String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
