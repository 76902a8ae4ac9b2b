package com.lb.lbsdkwall.model;

import java.io.Serializable;

/**
 * 签到的一天，由 day:signType:points:awardName[:awardIcon] 解析而来
 */
public class DepthEntry implements Serializable {

	private int day;
	private int signType;
	private double points;
	private String awardName;
	private String awardIcon;
	private int index;
	private int status;
	private String present;
	private int nowSign;
	private String packageName;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPresent() {
		return present;
	}

	public int getNowSign() {
		return nowSign;
	}

	public void setNowSign(int nowSign) {
		this.nowSign = nowSign;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
