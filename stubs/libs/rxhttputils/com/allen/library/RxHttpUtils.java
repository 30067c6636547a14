/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): builds Retrofit
 * services over OkHttp with Gson and RxJava2, keeps the subscriptions of the observers so they can be cancelled. */
package com.allen.library;

import android.app.Application;
import android.text.TextUtils;

import com.allen.library.config.OkHttpConfig;
import com.allen.library.manage.RxUrlManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxHttpUtils {

    private static volatile RxHttpUtils instance;

    private static Application context;
    private static OkHttpClient okClient;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    private static final Map<String, List<Disposable>> disposables = new HashMap<>();
    private static final String NO_TAG = "";

    public static RxHttpUtils getInstance() {
        if (instance == null) {
            synchronized (RxHttpUtils.class) {
                if (instance == null) {
                    instance = new RxHttpUtils();
                }
            }
        }
        return instance;
    }

    public RxHttpUtils init(Application app) {
        context = app;
        return this;
    }

    public GlobalConfig config() {
        return new GlobalConfig();
    }

    /** The application given to init, else the running one. */
    public static Application getContext() {
        if (context == null) {
            try {
                context = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                // not inside an app process
            }
        }
        return context;
    }

    /** Service against the default base url of {@link RxUrlManager}. */
    public static <K> K createApi(Class<K> cls) {
        return createApi(RxUrlManager.DEFAULT_URL_KEY, RxUrlManager.getInstance().getUrl(), cls);
    }

    /** Service against the given base url, remembered under the given key. */
    public static <K> K createApi(String urlKey, String url, Class<K> cls) {
        RxUrlManager.getInstance().addUrl(urlKey, url);
        return retrofit(url).create(cls);
    }

    private static synchronized Retrofit retrofit(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("RxHttpUtils: no base url set (RxUrlManager.setUrl)");
        }
        String baseUrl = url.endsWith("/") ? url : url + "/";
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static synchronized OkHttpClient client() {
        if (okClient == null) {
            okClient = new OkHttpConfig.Builder(getContext()).build();
        }
        return okClient;
    }

    /** Keeps a running request so cancelAll/cancel can stop it. */
    public static synchronized void addDisposable(String tag, Disposable disposable) {
        String key = tag == null ? NO_TAG : tag;
        List<Disposable> list = disposables.get(key);
        if (list == null) {
            list = new ArrayList<>();
            disposables.put(key, list);
        }
        list.add(disposable);
    }

    public static synchronized void removeDisposable(String tag, Disposable disposable) {
        List<Disposable> list = disposables.get(tag == null ? NO_TAG : tag);
        if (list != null) {
            list.remove(disposable);
        }
    }

    public static synchronized void cancel(String tag) {
        List<Disposable> list = disposables.remove(tag == null ? NO_TAG : tag);
        if (list != null) {
            for (Disposable d : list) {
                if (!d.isDisposed()) {
                    d.dispose();
                }
            }
        }
    }

    public static synchronized void cancelAll() {
        Iterator<String> it = new ArrayList<>(disposables.keySet()).iterator();
        while (it.hasNext()) {
            cancel(it.next());
        }
    }

    /** Global settings: base url and the OkHttpClient used by every service. */
    public static class GlobalConfig {
        public GlobalConfig setBaseUrl(String baseUrl) {
            RxUrlManager.getInstance().setUrl(baseUrl);
            return this;
        }

        public GlobalConfig setOkClient(OkHttpClient client) {
            synchronized (RxHttpUtils.class) {
                okClient = client;
                retrofits.clear();
            }
            return this;
        }
    }

    /** Hands String return types the raw body text (plain text answers are not JSON). */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        try {
                            return value.string();
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            return null;
        }
    }
}
