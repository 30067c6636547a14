/*
 * Serializable bean holding a single private course name field.
 */
package com.zenreren.onlinecloudclass.v523.bean;

import java.io.Serializable;

public class ClassLiveBodBeanV523 implements Serializable{

    private String courseName;
}
