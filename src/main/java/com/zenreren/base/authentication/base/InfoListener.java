package com.zenreren.base.authentication.base;

/**
 * Told by TokenManager when the current user's information was refreshed.
 */
public interface InfoListener {
    void infoRefresh();
}
