package com.zenreren.base.authentication.base;

/**
 * Gson model of an AuthenticationLoader reply (LoginSetResult); no field of it is read by the app yet.
 */
public class LoginSetResult {
}
