package com.zenreren.common.v522.dao;

/**
 * 统一请求的回调的基类
 */
public interface LgyResultCallbackV522<T> {

	/**
	 * 请求成功时调用
	 * @param data 返回的结果
	 */
	void onSuccess(T data);

	/**
	 * 请求失败时调用
	 * @param result 失败提示信息
	 */
	void onFail(String result);

	/**
	 * 请求结束时调用
	 */
	void onComplete();

}
