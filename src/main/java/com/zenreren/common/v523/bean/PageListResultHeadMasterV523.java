/*
 * Wraps one page of results: the page content of type T together with its page number, page size,
 * total count and two extra integer values. The paging numbers are kept as Strings, so callers
 * must parse them before doing arithmetic.
 */
package com.zenreren.common.v523.bean;

public class PageListResultHeadMasterV523<T> {

    private String currentPage;
    /**
     * T is the type of the whole content, such as a List of items, not the type of a single
     * element.
     */
    private T list;
    private String pageSize;
    private String total;    //数据总数
    private int isEvaluate;
    private int myCourseNum;

    public int getMyCourseNum() {
        return myCourseNum;
    }

    public void setMyCourseNum(int myCourseNum) {
        this.myCourseNum = myCourseNum;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }


    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

}
