/*
 * Empty class with no fields or methods; only its type is usable.
 */
package com.zenreren.common.v523.bean;

public class CourseInfoBeanV523 {
}
