package com.zenreren.base.authentication.library;

/**
 * The authentication module's name for com.zenreren.onlinecloudclass.utils.RetrofitServiceManager
 * (getGsonRetrofit and the other factories).
 */
public class RetrofitServiceManager extends com.zenreren.onlinecloudclass.utils.RetrofitServiceManager {
}
