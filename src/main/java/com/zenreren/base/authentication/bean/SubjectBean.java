package com.zenreren.base.authentication.bean;

/**
 * Gson model of an AuthenticationLoader reply (SubjectBean); no field of it is read by the app yet.
 */
public class SubjectBean {
}
