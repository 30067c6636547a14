/*
 * Holds one fixed version constant and a public, mutable static version value.
 */
package com.zenreren.themetalk.v522;

public class CommentDefineV522 {
    public static final int ENV_VERSION_6411 = 6411;

    public static int ENV_VERSION;
}
