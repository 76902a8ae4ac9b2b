/*
 * Turns a JSON array of tasks into AdTask objects and unpacks each task's packed strings into
 * lookup maps. Three setters parse as a side effect: setSignArr fills depths from signArr,
 * setDepthArr fills steps from depthArr, and setStateJson writes the stored state codes into both
 * maps. stateJson therefore has to be set after the other two, or its codes find nothing to
 * update. parseList calls them in that order, drops some entries, computes totalPoint and moves
 * adType 1 entries to the front. The remaining getters return the same fields under the names of
 * the ChannelTask interface.
 */
package com.lb.lbsdkwall.model;

import com.lb.lbsdkwall.entity.GameApp;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTask implements Serializable, ChannelTask {

	private int id;// 任务ID
	private String appName; // 任务名称
	private int sortKey;
	private String adTitle;// 任务标题
	private String appIcon;
	private String appPackageName;// 包名
	private String appDownUrl; // 下载安装地址（下载）
	private String appPresentUrl; // 推广地址
	private String appPresent; // 推广文字
	private String appSize;
	private String appVersion;
	private int appGuide;

	// 安装模块
	private String installCue; // 安装提示语
	private String installHowDo;
	private double installPoint; // 安装任务积分
	private String installTaste;
	private int installCount;

	// 阶段
	private String depthArr; // 试用阶段配置
	private int progressDay; // 试用阶段多少天
	private double depthSumPoint; // 试用阶段总共获得积分
	private String progressNextDate;// 下次日期
	private int progressState;
	private int depthFinish;

	/**
	 * Keyed by the stepId given in depthArr, kept in input order.
	 */
	private Map<Integer, AdStep> steps;

	// 签到模块
	private int isNowSign; // 今日签到过了？
	/**
	 * Starts at 1; applyStateJson adds one for each stage reported as signed.
	 */
	private int signedCount = 1;
	/**
	 * Keyed from 2 upward by parseDepths, one key for each sign-day item that parses.
	 */
	private Map<Integer, DepthEntry> depths;
	private double depthPoint;// 签到总共获得积分
	private int depthFlag; // 签到多少天
	private String signArr; // 签到模式
	private double totalPoint;// 总积分

	private int finish; // 安装完成标记
	private String stateJson; // 任务状态Json

	private long createDate; // 创建时间
	private long updateDate; // 更新时间

	private int adType; // 类型，是否置顶广告

	public Map<Integer, AdStep> getSteps() {
		return steps;
	}

	public int getSortKey() {
		return sortKey;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	public String getProgressNextDate() {
		return progressNextDate;
	}

	public void setProgressNextDate(String progressNextDate) {
		this.progressNextDate = progressNextDate;
	}

	/**
	 * Any element whose parsing throws inside the inner try is silently dropped. That includes an
	 * element missing id, finish or depthFinish, and one whose depthArr has an item with fewer
	 * than five fields. A string that cannot be parsed as an array gives an empty list.
	 */
	public static List<AdTask> parseList(String jsonAdTask) {

		List<AdTask> dataList = new ArrayList<AdTask>();
		List<AdTask> dataList2 = new ArrayList<AdTask>();
		JSONArray jsonArrayAdTask;
		try {
			jsonArrayAdTask = new JSONArray(jsonAdTask);
			for (int i = 0; i < jsonArrayAdTask.length(); i++) {
				try {
					JSONObject jsonObjectNext = jsonArrayAdTask
							.getJSONObject(i);
					AdTask adTask = new AdTask();
					adTask.setId(jsonObjectNext.getInt("id"));
					adTask.setAppName(jsonObjectNext.optString("appName"));
					adTask.setAdTitle(jsonObjectNext.optString("adTitle"));
					// Shortens the size unit, so "12.5MB" becomes "12.5M".
					adTask.setAppSize(jsonObjectNext.optString("appSize")
							.replace("MB", "M"));
					adTask.setAppPackageName(jsonObjectNext
							.optString("appPackageName"));
					adTask.setAppPresentUrl(jsonObjectNext
							.optString("appPresentUrl"));
					adTask.setAppPresent(jsonObjectNext.optString("appPresent"));
					adTask.setAppDownUrl(jsonObjectNext.optString("appDownUrl"));
					adTask.setAppIcon(jsonObjectNext.optString("appIcon"));
					adTask.setAppVersion(jsonObjectNext.optString("appVersion"));

					adTask.setSignArr(jsonObjectNext.optString("signArr"));
					adTask.setInstallCue(jsonObjectNext.optString("installCue"));
					adTask.setInstallHowDo(jsonObjectNext
							.optString("installHowDo"));

					adTask.setInstallTaste(jsonObjectNext
							.optString("installTaste"));
					adTask.setInstallPoint(StringUtil
							.toDouble(jsonObjectNext
									.optString("installPoint")));

					adTask.setDepthArr(jsonObjectNext.optString("depthArr"));
					adTask.setAppGuide(jsonObjectNext.optInt("appGuide"));

					// This JSON value replaces the sum parseSteps just computed from depthArr.
					// optDouble returns NaN when the key is absent, and NaN never equals 0, so
					// such entries pass the filter below.
					double depthSumPoint = jsonObjectNext
							.optDouble("depthSumPoint");

					adTask.setDepthSumPoint(depthSumPoint);
					int adType = jsonObjectNext.optInt("adType");
					adTask.setAdType(adType);

					// An entry with installCount 1 is dropped only when it also has adType 0 and a
					// zero depthSumPoint. In every other case the count is stored unchanged.
					int installCount = jsonObjectNext.optInt("installCount");
					if (installCount == 1) {
						if (adType == 0 && (depthSumPoint == 0)) {
							// 不显示
							continue;
						}
						adTask.setInstallCount(installCount);
					} else {
						adTask.setInstallCount(installCount);
					}

					// Must follow setSignArr and setDepthArr, because applyStateJson writes into
					// the depths and steps they built.
					adTask.setStateJson(jsonObjectNext.optString("stateJson"));
					adTask.setFinish(jsonObjectNext.getInt("finish"));
					adTask.setDepthFinish(jsonObjectNext.getInt("depthFinish"));
					if (jsonObjectNext.has("progressState")) {
						adTask.setProgressState(jsonObjectNext
								.getInt("progressState"));
					}

					if (jsonObjectNext.has("isNowSign")) {
						adTask.setIsNowSign(jsonObjectNext.getInt("isNowSign"));
					}

					if (jsonObjectNext.has("progressNextDate")) {
						adTask.setProgressNextDate(jsonObjectNext
								.optString("progressNextDate"));
					}
					// Adds the sign-day sum from parseDepths, the install reward and the stage
					// sum; for example 1.5 + 2 + 4 gives 7.5.
					adTask.setTotalPoint(adTask.getDepthPoint()
							+ adTask.getInstallPoint()
							+ adTask.getDepthSumPoint());

					if (adTask.getAdType() == 1) {
						dataList2.add(adTask);
					} else {
						dataList.add(adTask);
					}

				} catch (Exception e) {
					// 跳过解析失败的条目
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Moves adType 1 entries to the front and keeps each group's order, so types 0,1,0,1 for
		// A,B,C,D come out as B,D,A,C.
		dataList.addAll(0, dataList2);
		dataList2.clear();

		return dataList;

	}

	public int getIsNowSign() {
		return isNowSign;
	}

	public void setIsNowSign(int isNowSign) {
		this.isNowSign = isNowSign;
	}

	/**
	 * Splits signArr on ';' into day:signType:points:awardName items with an optional fifth
	 * awardIcon field, and rebuilds depths on each call. Keys start at 2 and advance only for
	 * items that parse. For "1:0:0.5:coin:ic;bad;2:0:1:gem", the first and third items get keys 2
	 * and 3, depthFlag becomes 2 and depthPoint 1.5. An empty signArr returns early and leaves
	 * depths and both totals unchanged.
	 */
	public void parseDepths() {
		if (StringUtil.isEmpty(getSignArr())) {
			return;
		}
		String[] arr = getSignArr().split(";");

		depths = new LinkedHashMap<Integer, DepthEntry>();
		double sumPoint = 0;
		int myDepthFlag = 0;
		int mKey = 2;
		try {
			for (int i = 0, len = arr.length; i < len; i++) {
				String[] oneOfDay = arr[i].split(":");
				DepthEntry entry = new DepthEntry();
				try {
					entry.setDay(StringUtil.toInt(oneOfDay[0]));
					entry.setSignType(StringUtil.toInt(oneOfDay[1]));
					entry.setPoints(StringUtil.toDouble(oneOfDay[2]));
					entry.setAwardName(oneOfDay[3]);
					entry.setPackageName(getAppPackageName());
					// An item with only four fields still enters the map, without an icon, and the
					// task id and name are logged.
					if (oneOfDay.length >= 5) {
						entry.setAwardIcon(oneOfDay[4]);
					} else {
						LogUtil.log(getId() + " 报错 " + getAppName());
					}
					entry.setIndex(mKey);
					depths.put(mKey, entry);

					mKey++;
					myDepthFlag++;
					sumPoint += entry.getPoints();
				} catch (Exception e) {
					// An item too short to index throws before the put, so it is skipped without
					// using up a key.
					e.printStackTrace();
				}

			}

			setDepthFlag(myDepthFlag);
			setDepthPoint(sumPoint);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes stateJson through PointMapParser into key-to-state pairs. State 1 marks the depths
	 * entry with that key. Keys above 10000 address stages by key minus 10000, so 10003 with state
	 * 1 sets step 3 to signed and adds one to signedCount. A stage key with no matching step
	 * resets signedCount to 1. Nothing happens when stateJson is empty or the parser returns null.
	 */
	public void applyStateJson() {
		String stateJson = getStateJson();
		if (StringUtil.isEmpty(stateJson)) {
			return;
		}
		Map<Integer, Integer> last = PointMapParser.parseMap(stateJson);
		if (last != null) {
			for (int key : last.keySet()) {
				int state = last.get(key);
				DepthEntry depthEntry = depths == null ? null : depths.get(key);
				//签到
				if (state == 1 && depthEntry != null) {
					// 已签到
					depthEntry.setStatus(state);
				}
				if (key>10000) {
					//阶段
					AdStep adStep = steps == null ? null : steps.get(key-10000);
					if(adStep!=null){
						adStep.setState(state);
						if(state==AdStep.STATE_SIGNED){
							signedCount++;
						}
					}else{
						signedCount=1;
					}
				}
			}
		}
	}

	/**
	 * Splits depthArr on ';' and each item on ',' into stepId, point, howDo, cue and installCount.
	 * It stores the item count as progressDay and the point sum as depthSumPoint, so
	 * "1,2.5,open,a,0;2,1.5,play,b,1" gives two steps and 4.0. A repeated stepId replaces the
	 * earlier step but still counts in both totals. With no catch here, an item with fewer than
	 * five fields throws to the caller.
	 */
	public void parseSteps() {
		if (StringUtil.isEmpty(getDepthArr())) {
			return;
		}
		String[] arr = getDepthArr().split(";");

		steps = new LinkedHashMap<Integer, AdStep>();

		int mKey = 0;
		float totalpoint = 0;
		for (String oneOfDay : arr) {
				String[] arrStep = oneOfDay.split(",");
				AdStep step = new AdStep();
				step.setStepId(StringUtil.toInt(arrStep[0]));
				step.setPoint(StringUtil.toFloat(arrStep[1]));
				step.setHowDo(arrStep[2]);
				step.setCue(arrStep[3]);
				step.setInstallCount(StringUtil.toInt(arrStep[4]));
				steps.put(step.getStepId(), step);
				mKey++;
				totalpoint += step.getPoint();
			
		}
		setProgressDay(mKey);
		setDepthSumPoint(totalpoint);
	}

	public int getProgressState() {
		return progressState;
	}

	public void setProgressState(int progressState) {
		this.progressState = progressState;
	}

	public Map<Integer, DepthEntry> getDepths() {
		return depths;
	}

	public int getInstallCount() {
		return installCount;
	}

	public void setInstallCount(int installCount) {
		this.installCount = installCount;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public String getAppPresentUrl() {
		return appPresentUrl;
	}

	public void setAppPresentUrl(String appPresentUrl) {
		this.appPresentUrl = appPresentUrl;
	}

	public String getAppPresent() {
		return appPresent;
	}

	public void setAppPresent(String appPresent) {
		this.appPresent = appPresent;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public double getInstallPoint() {
		return installPoint;
	}

	public void setInstallPoint(double installPoint) {
		this.installPoint = installPoint;
	}

	public String getInstallHowDo() {
		return installHowDo;
	}

	public void setInstallHowDo(String installHowDo) {
		this.installHowDo = installHowDo;
	}

	public String getInstallCue() {
		return installCue;
	}

	public void setInstallCue(String installCue) {
		this.installCue = installCue;
	}

	public String getInstallTaste() {
		return installTaste;
	}

	public void setInstallTaste(String installTaste) {
		this.installTaste = installTaste;
	}

	public String getSignArr() {
		return signArr;
	}

	/**
	 * Reparsing on every assignment keeps depths, depthFlag and depthPoint in step with the newest
	 * signArr.
	 */
	public void setSignArr(String signArr) {
		this.signArr = signArr;
		parseDepths();
	}

	public double getDepthPoint() {
		return depthPoint;
	}

	public void setDepthPoint(double depthPoint) {
		this.depthPoint = depthPoint;
	}

	public void setDepthFlag(int depthFlag) {
		this.depthFlag = depthFlag;
	}

	public String getDepthArr() {
		return depthArr;
	}

	public void setDepthArr(String depthArr) {
		this.depthArr = depthArr;
		parseSteps();
	}

	public int getProgressDay() {
		return progressDay;
	}

	public void setProgressDay(int progressDay) {
		this.progressDay = progressDay;
	}

	public double getDepthSumPoint() {
		return depthSumPoint;
	}

	public void setDepthSumPoint(double depthSumPoint) {
		this.depthSumPoint = depthSumPoint;
	}

	public int getFinish() {
		return finish;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}

	public int getDepthFinish() {
		return depthFinish;
	}

	public void setDepthFinish(int depthFinish) {
		this.depthFinish = depthFinish;
	}

	public String getStateJson() {
		return stateJson;
	}

	public void setStateJson(String stateJson) {
		this.stateJson = stateJson;
		// Reapplies the codes on each assignment, which needs depths and steps to be built
		// already.
		applyStateJson();
	}

	public double getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(double totalPoint) {
		this.totalPoint = totalPoint;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getAppGuide() {
		return appGuide;
	}

	public void setAppGuide(int appGuide) {
		this.appGuide = appGuide;
	}

	public int getSignCount() {
		return depthFlag;
	}

	// 聚合墙中使用的名称
	public String getTitle() {
		return adTitle;
	}

	public int getTaskId() {
		return id;
	}

	public String getIconUrl() {
		return appIcon;
	}

	public String getPackageName() {
		return appPackageName;
	}

	public String getSize() {
		return appSize;
	}

	public String getSummary() {
		return appPresent;
	}

	public Map<Integer, DepthEntry> getDepthMap() {
		return depths;
	}

	public double getPoint() {
		return installPoint;
	}

	public double getRate() {
		return totalPoint;
	}

	/**
	 * The part of totalPoint that is not the install reward, for example 7.5 - 2 = 5.5.
	 */
	public double getPrice() {
		return totalPoint - installPoint;
	}

	public int getState() {
		return finish;
	}

	public int getShowType() {
		return adType;
	}

	public String getTags() {
		return appVersion;
	}

	public String getDownloadUrl() {
		return appDownUrl;
	}

	public String getDescription() {
		return installHowDo;
	}

	public int getTaskType() {
		return adType;
	}

	public int getAdId() {
		return id;
	}

	public int getAppId() {
		return id;
	}

	public String getAppUrl() {
		return appDownUrl;
	}

	public String getDownloadLink() {
		return appDownUrl;
	}

	public String getRequiredTasteCount() {
		return installTaste;
	}

	public String getRequiredTimes() {
		return installTaste;
	}

	public double getDeepPoint() {
		return depthSumPoint;
	}

	public String getDeepTaskInfo() {
		return depthArr;
	}

	public double getExtraReward() {
		return depthPoint;
	}

	public double getExtraPoints() {
		return depthPoint;
	}

	public int getUseCount() {
		return installCount;
	}

	public int getStepCount() {
		return progressDay;
	}

	public Map<Integer, AdStep> getStepMap() {
		return steps;
	}

	public String getIntro() {
		return appPresent;
	}

	public String getScreenshots() {
		return appPresentUrl;
	}

	public String getPreviewUrls() {
		return appPresentUrl;
	}

	public String getPrinciple() {
		return installHowDo;
	}

	public List<GameApp> getGameAppList() {
		// Returns a new list on each call, empty when steps was never built, so changing it leaves
		// steps untouched.
		return steps == null ? new ArrayList<GameApp>() : new ArrayList<GameApp>(steps.values());
	}

	public int getBlacklist() {
		return installCount;
	}

	public double getChannelRatio() {
		return depthPoint;
	}

	public double getBonusPoints() {
		return depthPoint;
	}

	public int getBonusStatus() {
		return finish;
	}

	/**
	 * Writes finish, the field that getState and getBonusStatus read.
	 */
	public void setStep(int step) {
		this.finish = step;
	}

	/**
	 * Writes installCount, which getInstallCount, getUseCount and getBlacklist return.
	 */
	public void setBonusStep(int bonusStep) {
		this.installCount = bonusStep;
	}

}
