package com.zenreren.common.bean;

import com.zenreren.common.v522.bean.RecommendBeanV522;

import java.util.List;

/**
 * The V5 recommend answer: the same shape as RecommendBeanV522 (banners, BannersBean and ListBean are
 * inherited); its rows come under "list".
 */
public class RecommandBean extends RecommendBeanV522 {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }
}
