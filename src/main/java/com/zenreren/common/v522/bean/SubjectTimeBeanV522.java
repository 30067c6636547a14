/*
 * An empty type with no fields or methods of its own.
 */
package com.zenreren.common.v522.bean;

public class SubjectTimeBeanV522 {
}
