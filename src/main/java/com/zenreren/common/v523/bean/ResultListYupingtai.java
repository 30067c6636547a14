/*
 * Generic wrapper holding one list of T, null until set.
 */
package com.zenreren.common.v523.bean;

import java.util.List;

public class ResultListYupingtai<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
