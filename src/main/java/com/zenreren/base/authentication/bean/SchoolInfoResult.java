package com.zenreren.base.authentication.bean;

/**
 * Gson model of an AuthenticationLoader reply (SchoolInfoResult); no field of it is read by the app yet.
 */
public class SchoolInfoResult {
}
