package com.zenreren.base.authentication.base;

/**
 * Told by TokenManager when the stored token is no longer valid (e.g. the account logged in
 * elsewhere). type is the reason code passed to TokenManager.invalid.
 */
public interface TokenListener {
    void tokenInvalid(int type);
}
