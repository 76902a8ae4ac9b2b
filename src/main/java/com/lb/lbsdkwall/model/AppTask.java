/*
 * Models one offer-wall app task and turns the server's task list into one row per sign-in step.
 * Calling setSignData splits the signArr string into DepthEntry steps, and setStateJson then sets
 * each step's status from the server's state array, progressState and isNowSign, so those setters
 * must run in that order, after the fields they read. parseList builds a parent task this way,
 * copies each step into its own AppTask carrying that step's day, award, points and status, dates
 * it from createDate, and returns the rows sorted. getAppId, getPriority and getMaxClicks return
 * id, uniqueKey and dayCount under the ChannelSignTask names.
 */
package com.lb.lbsdkwall.model;

import com.lb.lbsdkwall.util.DateUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定义一个任务对象属性
 */
public class AppTask implements Serializable, ChannelSignTask {
    private String appName;
    private String icon;
    private String packageName;
    private String downloadUrl;
    private String signInfo;
    private String presentUrl;
    private String present;
    private String size;
    private String version;
    private String title;
    /**
     * Semicolon-separated steps of the form day:signType:points:awardName[:awardIcon]; setting it
     * rebuilds signMap.
     */
    private String signData;
    private double totalPoints;
    private int signCount;
    private double score;
    /**
     * JSON array of {n, s} pairs; setting it reruns parseStateJson.
     */
    private String stateJson;
    private double percent;
    private String awardName;
    private String awardIcon;
    private int status;
    /**
     * Step index the server reports as current; compared with step indices, which start at 2 in
     * parseSigns.
     */
    private int progressState;
    /**
     * A value of 0 makes parseStateJson give the current step status 0.
     */
    private int isNowSign;

    private long createDate;
    private long lastUpdate;
    //app的唯一id
    private int id;
    /**
     * For rows built by parseList, the signMap key of the step this row stands for.
     */
    private int index;
    /**
     * For rows built by parseList, the step's day number.
     */
    private int page;
    private int dayCount;
    private String dateKey;
    /**
     * Built as <task id>_<step index>; task 42, step 3 gives "42_3".
     */
    private String uniqueKey;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * 请求到appTask 最后返回有序的列表
     * 参数other 为当前的日期值。
     */
    public static List<AppTask> parseList(ApiResponse response, boolean hasSigned) {
        String value = response.getMessage();
        String other = response.getOther();
        Date temp = null;
        // other is read as epoch milliseconds; when it parses to 0 the device's current date
        // becomes the reference date instead.
        long otherStr = StringUtil.toLong(other);
        if (otherStr != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(otherStr);
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            temp = cal.getTime();
        } else {
            temp = new Date();
        }
        // Formatted reference date, compared below with each step's date to tell the reference day
        // from earlier days.
        String nowDateStr = DateUtil.format(temp);

        List<AppTask> tasks = new ArrayList<AppTask>();
        try {
            JSONArray retData = new JSONArray(value);
            for (int i = 0; i < retData.length(); i++) {
                JSONObject data = retData.getJSONObject(i);
                AppTask task = new AppTask();
                task.setId(data.getInt("id"));
                task.setAppName(data.getString("appName"));
                task.setTitle(data.getString("adTitle"));
                task.setSize(data.getString("appSize"));
                task.setPackageName(data.getString("appPackageName"));
                task.setPresentUrl(data.getString("appPresentUrl"));
                task.setPresent(data.getString("appPresent"));
                task.setDownloadUrl(data.getString("appDownUrl"));
                task.setIcon(data.getString("appIcon"));
                task.setVersion(data.getString("appVersion"));
                task.setScore(StringUtil.toDouble(data.getString("allPoint")));
                // Must come before setStateJson, because it builds the signMap that parseStateJson
                // updates.
                task.setSignData(data.getString("signArr"));
                // These optional fields are set before setStateJson because parseStateJson reads
                // progressState, isNowSign and signInfo at that moment.
                if (data.has("progressState")) {
                    task.setProgressState(data.getInt("progressState"));
                }
                if (data.has("isNowSign")) {
                    task.setIsNowSign(data.getInt("isNowSign"));
                }
                if (data.has("progressNextDate")) {
                    task.setSignInfo(data.getString("progressNextDate"));
                }
                if (data.has("createDate")) {
                    task.setCreateDate(data.getLong("createDate"));
                }
                task.setStateJson(data.getString("stateJson"));
                // Only tasks with parsed steps and a non-zero createDate yield rows; the parent
                // task itself is never added to the list.
                if(task.signMap != null && task.getCreateDate() != 0){
                	Date defaultDate = new Date(task.getCreateDate());
                	for(Integer  progress : task.signMap.keySet()){
                		DepthEntry entry = task.signMap.get(progress);
                		// With hasSigned, steps already marked 1 or -2 are left out.
                		if(hasSigned && (entry.getStatus() == 1 || entry.getStatus() == -2)) continue;
                		// Each copy gets its own signMap from setSignData, but setStateJson is not
                		// called on it, so those entries keep status -1; the row's own status
                		// field comes from the parent's entry.
                		AppTask sign = new AppTask();
                        sign.setId(task.getId());
                        sign.setAppName(task.getAppName());
                        sign.setTitle(task.getTitle());
                        sign.setSize(task.getSize());
                        sign.setPackageName(task.getPackageName());
                        sign.setPresentUrl(task.getPresentUrl());
                        sign.setPresent(task.getPresent());
                        sign.setDownloadUrl(task.getDownloadUrl());
                        sign.setIcon(task.getIcon());
                        sign.setVersion(task.getVersion());
                        sign.setScore(task.getScore());
                        sign.setSignData(task.getSignData());
                        sign.setIndex(progress);
                        sign.setAwardName(entry.getAwardName());
                        sign.setStatus(entry.getStatus());
                        sign.setAwardIcon(entry.getAwardIcon());
                        sign.setPresent(entry.getPresent());
                        
                        sign.setStatus(entry.getStatus());
                        sign.setPage(entry.getDay());
                        sign.setPercent(entry.getPoints());
                        sign.setUniqueKey(task.getId() + "_" + progress);
                        sign.setId(task.getId());
                        sign.setIsNowSign(entry.getNowSign());
                        
                        // Day 1 falls on createDate itself, and day 3 two days later.
                        Date cal = DateUtil.addDays(defaultDate, entry.getDay() - 1);
                        // Rows whose date cannot be computed are dropped.
                        if(cal != null){
                        	String sentDateKey = DateUtil.format(cal);
                        	// A step dated on a day other than the reference day and earlier than
                        	// the reference date is forced to -2, whatever the server sent.
                        	if(sentDateKey != null && !sentDateKey.equals(nowDateStr)){
                        		if(DateUtil.isBefore(cal, temp)){
                        			sign.setStatus(-2);
                        		}
                        	}
                        	sign.setDateKey(sentDateKey);
                        	tasks.add(sign);
                        }
                	}
                }
            }
        } catch (Exception e) {
            // Any parsing error stops the loop; rows built so far are still sorted and returned.
            e.printStackTrace();
        }
        if(tasks != null){
        	Collections.sort(tasks, new AppTaskComparator());
        }
        return tasks;
    }

    public int getIsNowSign() {
        return isNowSign;
    }

    public void setIsNowSign(int isNowSign) {
        this.isNowSign = isNowSign;
    }

    /**
     * 解析签到信息
     */
    public void parseSigns() {
        // Empty signData leaves any earlier signMap, count and total untouched. Worked case:
        // "1:0:0.5:coin;3:1:1.0:gift:g.png" gives entries at keys 2 and 3, signCount 2 and
        // totalPoints 1.5, and the first entry has no fifth field, so its icon is its award name.
        if (!StringUtil.isEmpty(getSignData())) {
            String[] signArr = getSignData().split(";");
            signMap = new LinkedHashMap<Integer, DepthEntry>();
            int signCount = 0;
            // Keys start at 2 and advance only for steps that parse.
            int index = 2;
            double temp = 0.0;
            for (String sign : signArr) {
                String[] arr = sign.split(":");
                DepthEntry entry = new DepthEntry();
                // A step with fewer than four fields throws inside this block and is skipped
                // without using up an index.
                try {
                    entry.setDay(StringUtil.toInt(arr[0]));
                    entry.setSignType(StringUtil.toInt(arr[1]));
                    entry.setPoints(StringUtil.toDouble(arr[2]));
                    entry.setAwardName(arr[3]);
                    if (arr.length >= 5) {
                        entry.setAwardIcon(arr[4]);
                    } else {
                        entry.setAwardIcon(entry.getAwardName());
                    }
                    entry.setIndex(index);
                    // -1 is the status every step starts with before parseStateJson runs.
                    entry.setStatus(-1);
                    signMap.put(index, entry);
                    index++;
                    signCount++;
                    temp = temp + entry.getPoints();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setSignCount(signCount);
            setTotalPoints(temp);
        }
    }

    /**
     * 根据stateJson更新各签到项的状态
     */
    public void parseStateJson() {
        // Does nothing while signMap is null. Final status per step: the stateJson value for its
        // index if listed; otherwise 0 when it is the progressState step and isNowSign is 0;
        // otherwise -2 when its index is below progressState; otherwise unchanged. Example with
        // progressState 3, isNowSign 0 and stateJson [{"n":2,"s":1}]: step 2 gets 1, step 3 gets
        // 0, and step 4 keeps -1.
        if (signMap != null) {
            Map<Integer, Integer> itemMap = null;
            if (!StringUtil.isEmpty(getStateJson())) {
                itemMap = PointMapParser.parseMap(getStateJson());
            }
            for (Integer temp : signMap.keySet()) {
                DepthEntry depth = signMap.get(temp);
                if (itemMap != null && itemMap.containsKey(depth.getIndex())) {
                    depth.setStatus(itemMap.get(depth.getIndex()));
                } else if (depth.getIndex() < getProgressState()) {
                    depth.setStatus(-2);
                }
                if (depth.getIndex() == getProgressState() && getIsNowSign() == 0) {
                    depth.setStatus(0);
                }
                // Applied again so a server value also overrides the 0 set just above.
                if (itemMap != null && itemMap.containsKey(depth.getIndex())) {
                    depth.setStatus(itemMap.get(depth.getIndex()));
                }
                // nowSign 1 is set only on the current step, and only when the server listed that
                // step and signInfo is empty.
                if (depth.getIndex() == getProgressState() && itemMap != null && itemMap.containsKey(getProgressState())) {
                    if (StringUtil.isEmpty(getSignInfo())) {
                        depth.setNowSign(1);
                    }
                }

                if (LogUtil.debugEnabled) {
                    LogUtil.log(" index:" + getIndex() + " " + depth.getStatus());
                }
            }
        }
    }

    public int getProgressState() {
        return progressState;

    }

    public void setProgressState(int progressState) {
        this.progressState = progressState;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPresentUrl() {
        return presentUrl;
    }

    public void setPresentUrl(String presentUrl) {
        this.presentUrl = presentUrl;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
        parseSigns();
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getStateJson() {
        return stateJson;
    }

    public void setStateJson(String stateJson) {
        this.stateJson = stateJson;
        parseStateJson();
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardIcon() {
        return awardIcon;
    }

    public void setAwardIcon(String awardIcon) {
        this.awardIcon = awardIcon;
    }

    /**
     * Maps step index to DepthEntry in insertion order; null until a non-empty signData is set.
     */
    private Map<Integer, DepthEntry> signMap;

    public String getDateKey() {
    	// Never returns null: a missing key is stored and returned as an empty string.
    	if(dateKey == null)
    		dateKey = "";
		return dateKey;
	}
    

	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
	}


	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAppId() {
		return id;
	}

	public String getPriority() {
		return uniqueKey;
	}

	public int getMaxClicks() {
		return dayCount;
	}
}
