package com.vellator.jh.wall.manager;

import com.baidu.mobads.appoffers.b.c;

import java.util.Map;

/**
 * 百度优易最近一次加载的广告，以 AdItem 的 packageName 为键。
 */
public class BaiduOfferManager {

    public static Map<String, c> offerMap = null;
}
