package com.vellator.jh.wall.manager;

/**
 * 渠道 SDK 初始化结果：成功后加载广告，失败时发出空列表。
 */
public interface InitCallback {

    void loadAds();

    void sendEmptyResult();
}
