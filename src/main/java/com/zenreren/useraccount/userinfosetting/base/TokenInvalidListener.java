package com.zenreren.useraccount.userinfosetting.base;

/**
 * Told when the user's token turned invalid on an account screen; logintype is the reason code.
 */
public interface TokenInvalidListener {
    void tokenInvalid(int logintype);
}
