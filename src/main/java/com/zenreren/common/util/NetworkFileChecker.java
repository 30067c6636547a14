/*
 * Sends a HEAD request through one OkHttpClient that is built on first use and shared by all
 * calls, and hands the outcome to the main thread. An unparsable URL, a network failure and a
 * non-2xx reply all end in onFail. The callback is always posted, never called inline.
 */
package com.zenreren.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks a server whether a file exists (HTTP HEAD answered with a 2xx code). The answer is given on
 * the main thread: onExit when the file is there, onFail otherwise.
 */
public class NetworkFileChecker {

    private static OkHttpClient client;

    public interface NetworkFileCheckerCallback {
        void onExit();

        void onFail();
    }

    public static void checkFileExistence(String url, final NetworkFileCheckerCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // OkHttp rejects here a URL that is null, malformed or not http/https, and that is
            // reported as onFail.
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            main.post(callback::onFail);
            return;
        }
        synchronized (NetworkFileChecker.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean exists = response.isSuccessful();
                // Closing the response releases its connection; only the success flag is carried
                // over to the main thread.
                response.close();
                main.post(() -> {
                    if (exists) {
                        callback.onExit();
                    } else {
                        callback.onFail();
                    }
                });
            }
        });
    }
}
