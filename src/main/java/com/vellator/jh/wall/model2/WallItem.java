/*
 * Serializable record of a wall entry's date, status, name and title; status can be read and
 * written, date and name only read, and title only written.
 */
package com.vellator.jh.wall.model2;

import java.io.Serializable;

public class WallItem implements Serializable {
	private String date;
	private int status;
	private String name;
	private String title;

	public String getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

}
