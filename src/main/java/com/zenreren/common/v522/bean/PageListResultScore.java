/*
 * Wraps one page of results together with a score and an evaluation flag, keeping the paging
 * numbers as strings and the list content as the generic type T.
 */
package com.zenreren.common.v522.bean;

public class PageListResultScore<T> {

	private String score;
	private int isEvaluate;
	private String currentPage;
	private String pageSize;
	private String total;
	/**
	 * T stands for the whole list payload rather than one element, since this single field holds
	 * it.
	 */
	private T list;//列表集合

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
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
