/*
 * Pairs a list of teaching materials with a current index. The setter accepts any int, so code
 * that reads the list at currentIndex must first check it against the list size.
 */
package com.zenreren.listenclass.v3.bean;

import com.zenreren.listenclass.bean.MaterialBean;

import java.util.List;

public class TeachMaterialBean {
    private List<MaterialBean> materialBeanList;
    private int currentIndex;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public List<MaterialBean> getMaterialBeanList() {
        return materialBeanList;
    }

    public void setMaterialBeanList(List<MaterialBean> materialBeanList) {
        this.materialBeanList = materialBeanList;
    }
}
