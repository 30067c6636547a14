package com.zenreren.tyjx.liveplay.app;

/**
 * 直播模块的接口，与公共模块的 ApiService 相同。
 */
public interface ApiService extends com.zenreren.common.app.ApiService {
}
