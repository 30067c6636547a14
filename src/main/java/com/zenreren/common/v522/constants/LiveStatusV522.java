/*
 * Named int codes from 0 to 4 for course status, with ALL as 0 and the combined case as 4.
 */
package com.zenreren.common.v522.constants;

public class LiveStatusV522 {


	public static final int ALL = 0;
	/**
	 * 普通微课
	 */
	public static final int BOD = 1;
	/**
	 * 直播
	 */
	public static final int LIVE = 2;
	/**
	 * 直播预约
	 */
	public static final int NO_LIVE = 3;
	/**
	 * 微课和直播
	 */
	public static final int NO_LIVE_AND_LIVE = 4;

}
