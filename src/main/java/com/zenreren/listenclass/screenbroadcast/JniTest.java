package com.zenreren.listenclass.screenbroadcast;

/**
 * The TCP link of the classroom screen broadcast: the same socket link as
 * {@link com.frank.screenprojection.JniTest} (inittcp, sendtcp, closeTcp).
 */
public class JniTest extends com.frank.screenprojection.JniTest {
}
