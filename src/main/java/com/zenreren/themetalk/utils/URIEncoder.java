package com.zenreren.themetalk.utils;

/**
 * encodeURIComponent as in JavaScript; the work is done by the common URIEncoder.
 */
public class URIEncoder extends com.zenreren.common.util.URIEncoder {
}
