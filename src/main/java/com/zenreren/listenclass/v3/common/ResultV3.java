package com.zenreren.listenclass.v3.common;

import com.zenreren.common.app.Result;

/**
 * Answer of the listen-class web API (ApiServiceV3): the platform's usual code / message / data
 * answer, code 0 meaning success.
 */
public class ResultV3<T> extends Result<T> {
}
