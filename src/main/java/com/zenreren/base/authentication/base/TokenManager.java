package com.zenreren.base.authentication.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 令牌状态分发：keeps the listeners that want to hear about an invalid token or refreshed user info.
 */
public class TokenManager {
    private static volatile TokenManager instance;

    private final List<TokenListener> tokenListeners = new ArrayList<>();
    private InfoListener infoListener;

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addTokenListener(TokenListener listener) {
        if (listener != null && !tokenListeners.contains(listener)) {
            tokenListeners.add(listener);
        }
    }

    public synchronized void removeTokenListener(TokenListener listener) {
        tokenListeners.remove(listener);
    }

    public synchronized void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Tells every registered listener that the token is invalid.
     */
    public void invalid(int type) {
        List<TokenListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(tokenListeners);
        }
        for (TokenListener listener : copy) {
            listener.tokenInvalid(type);
        }
    }

    /**
     * Tells the info listener, if any, that the user info changed.
     */
    public void infoRefresh() {
        InfoListener listener;
        synchronized (this) {
            listener = infoListener;
        }
        if (listener != null) {
            listener.infoRefresh();
        }
    }
}
