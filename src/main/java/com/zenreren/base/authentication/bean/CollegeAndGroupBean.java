package com.zenreren.base.authentication.bean;

/**
 * Gson model of an AuthenticationLoader reply (CollegeAndGroupBean); no field of it is read by the app yet.
 */
public class CollegeAndGroupBean {
}
