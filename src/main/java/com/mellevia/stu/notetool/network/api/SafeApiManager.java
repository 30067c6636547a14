/*
 * Caches one NoteApi built with the Gson and RxJava2 adapters and an OkHttp client that uses the
 * same timeout for connect, read and write. The API is rebuilt only when ConstrantManager.baseUrl
 * or the requested timeout differs from the previous build.
 */
package com.mellevia.stu.notetool.network.api;

import com.mellevia.stu.notetool.utils.ConstrantManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the note server API on ConstrantManager.baseUrl.
 */
public class SafeApiManager {

    private static NoteApi sApi;
    private static String sApiBaseUrl;
    private static int sApiTimeout;

    /**
     * @param timeoutSeconds 连接/读写超时（秒）
     */
    public static synchronized NoteApi getTestApi(int timeoutSeconds) {
        String baseUrl = ConstrantManager.baseUrl;
        // For example, two calls with 15 share one instance, while a later call with 30, or a call
        // after the address changes, builds a new client and replaces the cache. sApiTimeout
        // starts at 0, but a null sApi forces the first build anyway.
        if (sApi == null || !baseUrl.equals(sApiBaseUrl) || timeoutSeconds != sApiTimeout) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
            // Retrofit.baseUrl throws IllegalArgumentException for an empty or unparsable address,
            // or for one whose path lacks a trailing '/'. ConstrantManager.baseUrl must therefore
            // be set before the first call.
            sApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(NoteApi.class);
            sApiBaseUrl = baseUrl;
            sApiTimeout = timeoutSeconds;
        }
        return sApi;
    }
}
