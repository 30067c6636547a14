package com.zenreren.common.v522.bean;

import com.zenreren.common.v5.bean.ScheduleBeanV5;

/**
 * The V5.2.2 schedule answer: the same shape as ScheduleBeanV5 (its ListDTO and getters are inherited).
 */
public class ScheduleBeanV522 extends ScheduleBeanV5 {
}
