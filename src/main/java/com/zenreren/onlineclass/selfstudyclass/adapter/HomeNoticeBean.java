/*
 * Declares an empty type with no fields or methods.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

public class HomeNoticeBean {}
