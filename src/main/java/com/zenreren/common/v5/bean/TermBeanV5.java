/*
 * Carries only a term id string, null unless set reflectively.
 */
package com.zenreren.common.v5.bean;

public class TermBeanV5 {
    private String termId;

    public String getTermId() {
        return termId;
    }
}
