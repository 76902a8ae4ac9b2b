/*
 * Serializable profile and earnings record for the signed-in user. TaskRewardTask loads it from
 * the app context and adds a batch's reward total to balance, todayEarn and cash. It adds the
 * number of completed tasks to dayCount and to either taskDone or shareCount, then writes the
 * record back with updateUser. Every method is a plain getter or setter, so nothing here checks or
 * derives a value.
 */
package com.elraro.xueshengzhuan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping fields changes the derived one,
 * and stored copies of the old shape may fail to deserialize.
 */
public class UserInfo implements Serializable {
	private String nickname;
	/**
	 * TaskRewardTask raises this by the same double as todayEarn and cash; double sums carry
	 * binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double balance;
	private double todayEarn;
	private double totalEarn;
	/**
	 * Raised by the number of tasks in each rewarded batch, whatever the task type.
	 */
	private int dayCount;
	private int monthCount;
	/**
	 * Raised together with balance and todayEarn by each rewarded batch's total.
	 */
	private double cash;
	/**
	 * TaskRewardTask raises this only when the batch was loaded with type 2.
	 */
	private int shareCount;
	private int signDays;
	private String phone;
	private String email;
	private String address;
	/**
	 * vipLevel has a setter but no getter, and remark has only a setter.
	 */
	String userId;
	/**
	 * The fields from userId through inviteCount are not private, so any class in the entity
	 * package can read or write them without the accessors.
	 */
	int vipLevel;
	String avatar;
	int taskCount;
	/**
	 * TaskRewardTask raises this only for type 1 batches, by the number of tasks in the batch.
	 */
	int taskDone;
	int inviteCount;
	private String bankCard;
	private String wechat;
	private String qq;
	private String token;
	private String remark;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getTodayEarn() {
		return todayEarn;
	}

	public void setTodayEarn(double todayEarn) {
		this.todayEarn = todayEarn;
	}

	public double getTotalEarn() {
		return totalEarn;
	}

	public void setTotalEarn(double totalEarn) {
		this.totalEarn = totalEarn;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public int getMonthCount() {
		return monthCount;
	}

	public void setMonthCount(int monthCount) {
		this.monthCount = monthCount;
	}

	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getSignDays() {
		return signDays;
	}

	public void setSignDays(int signDays) {
		this.signDays = signDays;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public int getTaskDone() {
		return taskDone;
	}

	public void setTaskDone(int taskDone) {
		this.taskDone = taskDone;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The two account strings below have getters and setters; openId through income have setters
	 * only.
	 */
	private String alipayAccount;
	private String alipayUsername;
	private String openId;
	private String inviteId;
	private String birthday;
	private int sex;
	private int profession;
	private int income;
	private int exchangeCount;
	private double exchangedPoint;

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public String getAlipayUsername() {
		return alipayUsername;
	}

	public void setAlipayUsername(String alipayUsername) {
		this.alipayUsername = alipayUsername;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setProfession(int profession) {
		this.profession = profession;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public int getExchangeCount() {
		return exchangeCount;
	}

	public void setExchangeCount(int exchangeCount) {
		this.exchangeCount = exchangeCount;
	}

	public double getExchangedPoint() {
		return exchangedPoint;
	}

	public void setExchangedPoint(double exchangedPoint) {
		this.exchangedPoint = exchangedPoint;
	}

}
