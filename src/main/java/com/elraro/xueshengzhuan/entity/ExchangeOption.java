/*
 * Immutable holder for one exchange choice; the constructor fixes all five values, and the class
 * exposes getters for four of them.
 */
package com.elraro.xueshengzhuan.entity;

public class ExchangeOption {
	private String title;
	private int count;
	private int status;
	private String url;
	private int id;

	public ExchangeOption(String title, int count, int status,
			String url, int id) {
		this.title = title;
		this.count = count;
		this.status = status;
		this.url = url;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getCount() {
		return count;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}
}
