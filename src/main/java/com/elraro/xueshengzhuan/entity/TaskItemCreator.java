/*
 * Rebuilds TaskItem objects from a Parcel for TaskItem.CREATOR, and creates typed arrays for
 * Parcel array reads.
 */
package com.elraro.xueshengzhuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

class TaskItemCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel source) {
		return readTaskItem(source);
	}

	public Object[] newArray(int size) {
		return newTaskItemArray(size);
	}

	/**
	 * Reads in the order that TaskItem.writeToParcel writes; a null string written there reads
	 * back as null.
	 */
	public TaskItem readTaskItem(Parcel in) {
		TaskItem item = new TaskItem();
		item.setId(in.readInt());
		item.setSort(in.readInt());
		item.setTitle(in.readString());
		item.setContent(in.readString());
		item.setImageUrl(in.readString());
		item.setLinkUrl(in.readString());
		item.setPoints(in.readInt());
		return item;
	}

	public TaskItem[] newTaskItemArray(int size) {
		return new TaskItem[size];
	}
}
