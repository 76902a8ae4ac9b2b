/*
 * Parcelable task record that writes its seven fields into a Parcel; TaskItemCreator rebuilds it
 * by reading the same fields back in the same order and passing them to the setters.
 */
package com.elraro.xueshengzhuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskItem implements Parcelable {
	private int id;
	private int sort;
	private String title;
	private String content;
	private String imageUrl;
	private String linkUrl;
	private int points;

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order here (id, sort, title, content, imageUrl, linkUrl, points) must match readTaskItem
	 * exactly; swapping two writes silently shifts every later value.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(sort);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imageUrl);
		dest.writeString(linkUrl);
		dest.writeInt(points);
	}

	/**
	 * Android finds this static field by the name CREATOR when unparcelling.
	 */
	public static final Parcelable.Creator<TaskItem> CREATOR = new TaskItemCreator();
}
