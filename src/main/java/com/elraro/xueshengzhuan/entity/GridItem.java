/*
 * Data for one share-menu cell: a label, an icon resource and the share target that
 * ShareItemClickListener reads by position.
 */
package com.elraro.xueshengzhuan.entity;

import android.graphics.drawable.Drawable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class GridItem {
	String name;
	Drawable icon;
	int order;
	int iconRes;
	SHARE_MEDIA media;
	
	public GridItem() {
		
	}

	public GridItem(String name, int order, SHARE_MEDIA media, int iconRes) {
		this.name = name;
		this.order = order;
		this.media = media;
		this.iconRes = iconRes;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public SHARE_MEDIA getMedia() {
		return media;
	}

	/**
	 * Neither constructor assigns icon, so this returns null unless code in the same package sets
	 * the field.
	 */
	public Drawable getIcon() {
		return icon;
	}

	public int getIconResId() {
		return iconRes;
	}
}
