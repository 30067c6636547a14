/*
 * Holds one lazily created instance that owns a single OkHttpClient and a cache of Retrofit
 * objects keyed by base url. Callers set baseUrl, optionally add headers, then call createApi or
 * getSyncServer, which builds the service from the Retrofit for the current base url. Every
 * Retrofit shares the same client, so its timeouts and header interceptor apply to all services.
 * Headers live in one shared map that the interceptor reads on each request, so additions affect
 * requests already set up but not yet sent.
 */
package com.zenreren.themetalk.Rx;

import com.zenreren.themetalk.api.ApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services over one OkHttp client. baseUrl picks the server for the next
 * createApi/getSyncServer call; headers added with addHeadMaps go out with every later request.
 * Retrofit instances are kept per base url.
 */
public class RxHttp {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxHttp instance;

    /**
     * Shared between addHeadMaps and the interceptor; both lock on the map itself before touching
     * it.
     */
    private final Map<String, Object> headMaps = new HashMap<>();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final OkHttpClient okHttpClient;
    /**
     * Set by baseUrl and read by createApi; a service keeps the url it was created with even if
     * baseUrl changes later.
     */
    private String baseUrl;

    private RxHttp() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        synchronized (headMaps) {
                            for (Map.Entry<String, Object> entry : headMaps.entrySet()) {
                                // Null values are skipped instead of sending the text "null" as a
                                // header value.
                                if (entry.getValue() != null) {
                                    // header replaces any header of the same name already on the
                                    // request, so map values win over per-call headers.
                                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                                }
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public static RxHttp getInstance() {
        if (instance == null) {
            synchronized (RxHttp.class) {
                if (instance == null) {
                    instance = new RxHttp();
                }
            }
        }
        return instance;
    }

    public RxHttp baseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public RxHttp addHeadMaps(Map<String, Object> maps) {
        if (maps != null) {
            synchronized (headMaps) {
                // Existing keys are overwritten; there is no way here to remove a header once
                // added.
                headMaps.putAll(maps);
            }
        }
        return this;
    }

    public <K> K createApi(Class<K> cls) {
        return getRetrofit(baseUrl).create(cls);
    }

    /**
     * The comment service against the current base url.
     */
    public ApiService getSyncServer() {
        return createApi(ApiService.class);
    }

    /**
     * Retrofit needs a base url that ends in '/', so one is added when missing.
     */
    public synchronized Retrofit getRetrofit(String url) {
        String base = url == null ? "" : url;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Retrofit retrofit = retrofits.get(base);
        // Built once per base url with Gson conversion and RxJava2 call adaptation, then reused
        // for every later call with that url.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(base, retrofit);
        }
        return retrofit;
    }
}
