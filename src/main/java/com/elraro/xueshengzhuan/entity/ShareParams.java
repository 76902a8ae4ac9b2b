/*
 * Serializable bundle of share text and links; ShareItemClickListener fetches stored copies by key
 * and joins the title and content into the share message.
 */
package com.elraro.xueshengzhuan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields; changing the fields
 * changes it, and older serialized copies may fail to deserialize.
 */
public class ShareParams implements Serializable {
	String title;
	String content;
	String imageUrl;
	String linkUrl;
	String extra;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
