/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): the base urls
 * the services are built against; setUrl sets the default one. */
package com.allen.library.manage;

import java.util.HashMap;
import java.util.Map;

public class RxUrlManager {

    public static final String DEFAULT_URL_KEY = "rx_default_url_key";

    private static volatile RxUrlManager instance;

    private final Map<String, String> urlMap = new HashMap<>();

    public static RxUrlManager getInstance() {
        if (instance == null) {
            synchronized (RxUrlManager.class) {
                if (instance == null) {
                    instance = new RxUrlManager();
                }
            }
        }
        return instance;
    }

    public synchronized RxUrlManager clear() {
        urlMap.clear();
        return this;
    }

    public synchronized RxUrlManager setUrl(String url) {
        urlMap.put(DEFAULT_URL_KEY, url);
        return this;
    }

    public synchronized RxUrlManager addUrl(String urlKey, String url) {
        urlMap.put(urlKey, url);
        return this;
    }

    public synchronized String getUrl() {
        return urlMap.get(DEFAULT_URL_KEY);
    }

}
