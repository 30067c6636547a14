package com.zenreren.base.authentication.bean;

/**
 * Gson model of an AuthenticationLoader reply (School); no field of it is read by the app yet.
 */
public class School {
}
