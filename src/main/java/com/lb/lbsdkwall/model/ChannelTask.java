package com.lb.lbsdkwall.model;

import com.lb.lbsdkwall.entity.GameApp;

import java.util.List;
import java.util.Map;

/**
 * 任务在聚合墙中的样子（AdItem.getChannel），由AdTask实现
 */
public interface ChannelTask {
	int getTaskType();

	int getAdId();

	int getAppId();

	String getAppUrl();

	String getDownloadLink();

	String getRequiredTasteCount();

	String getRequiredTimes();

	double getDeepPoint();

	String getDeepTaskInfo();

	double getExtraReward();

	double getExtraPoints();

	int getUseCount();

	int getStepCount();

	Map<Integer, AdStep> getSteps();

	Map<Integer, AdStep> getStepMap();

	String getIntro();

	String getScreenshots();

	String getPreviewUrls();

	String getPrinciple();

	List<GameApp> getGameAppList();

	int getBlacklist();

	double getChannelRatio();

	double getBonusPoints();

	int getBonusStatus();

	void setStep(int step);

	void setBonusStep(int bonusStep);
}
