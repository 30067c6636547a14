package com.zenreren.listenclass.common;

/**
 * A material picked in a material popup: its URL and its name.
 */
public interface PopupCallback {

    void click(String url, String name);
}
