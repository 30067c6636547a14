/*
 * Abstract base declaring one getCourseInfo operation keyed by examStudentId.
 */
package com.zenreren.wlzd.bodplay.factory;

public abstract class BodResRequest {
    public abstract void getCourseInfo(String examStudentId);
}
