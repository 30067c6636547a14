/*
 * Builds Retrofit instances for a base URL that share one OkHttpClient with 15-second connect,
 * read and write timeouts and can return RxJava2 types. Each factory puts the String converter
 * first, so a method returning String gets the raw body, and other types go to Gson, to Simple
 * XML, or, in getRetrofit, to no converter.
 */
package com.zenreren.onlinecloudclass.utils;

import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂 for the given base URL, all with the RxJava2 call adapter: getGsonRetrofit parses JSON
 * with Gson, getXmlRetrofit parses XML with Simple XML, getRetrofit hands the body over as a String.
 */
public class RetrofitServiceManager {
    private static final int TIMEOUT = 15;
    /**
     * Created on first use under the class lock and reused by every Retrofit built here.
     */
    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static Retrofit.Builder builder(String baseUrl) {
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static Retrofit getGsonRetrofit(String baseUrl) {
        // Order matters: Retrofit takes the first factory that returns a converter, and Gson would
        // otherwise claim String as well.
        return builder(baseUrl).addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
    }

    public static Retrofit getXmlRetrofit(String baseUrl) {
        return builder(baseUrl).addConverterFactory(new StringConverterFactory())
                .addConverterFactory(new XmlConverterFactory()).build();
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return builder(baseUrl).addConverterFactory(new StringConverterFactory()).build();
    }

    /** String bodies as they are */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                // ResponseBody.string reads the whole body into memory and closes it.
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            return null;
        }
    }

    /** bodies read into Simple XML annotated classes */
    private static class XmlConverterFactory extends Converter.Factory {
        private final Persister persister = new Persister();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only plain classes are handled; a parameterized type such as List<X> is passed on to
            // any later factory.
            if (!(type instanceof Class)) {
                return null;
            }
            final Class<?> cls = (Class<?>) type;
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    // The false flag turns off strict mode, so XML elements and attributes without
                    // a matching field are ignored instead of failing the read.
                    return persister.read(cls, body.charStream(), false);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    // Parse errors are wrapped as IOException, the checked type a converter may
                    // throw; the body is closed on every path.
                    throw new IOException(e);
                } finally {
                    body.close();
                }
            };
        }
    }
}
