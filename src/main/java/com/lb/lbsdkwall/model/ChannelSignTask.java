package com.lb.lbsdkwall.model;

/**
 * 签到任务在聚合墙中的样子（AdItem.getChannelInfo），由AppTask实现
 */
public interface ChannelSignTask {
	/** 任务id */
	int getAppId();

	/** 签到任务的唯一标识 taskId_index */
	String getPriority();

	/** 需要体验的秒数 */
	int getMaxClicks();
}
