/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.zenreren.common.v5.bean;

public class AttentionBeanV5 {
}
