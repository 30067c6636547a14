/*
 * Holds integer server version constants in an annotation type whose uses, being source-retained,
 * are dropped when compiled.
 */
package com.zenreren.common.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ServerVersionNumber {
    int VERSION_COMMON = 5300;
    int VERSION_MIDDLE_V3 = 5400;
    int VERSION_MIDDLE_V4 = 5412;
    int VERSION_COLLEGE_V3 = 6400;
    int VERSION_COLLEGE_V4 = 6411;
}
