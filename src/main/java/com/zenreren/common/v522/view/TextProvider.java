/*
 * Supplies a text string on demand to whichever view holds an implementation.
 */
package com.zenreren.common.v522.view;

public interface TextProvider {
    String provideText();
}
