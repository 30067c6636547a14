/*
 * Declares an empty public class; unused-code warnings are suppressed on it.
 */
package com.zenreren.onlinecloudclass;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
