/*
 * Holds one stage of a task as built by AdTask.parseSteps from a comma-separated item: its point
 * reward, howDo and cue texts, install count, and a state that AdTask.applyStateJson sets.
 * getRemindMsg and getAwardPoint return cue and point under the GameApp names.
 */
package com.lb.lbsdkwall.model;

import com.lb.lbsdkwall.entity.GameApp;

import java.io.Serializable;

public class AdStep implements Serializable, GameApp {

	public static int STATE_NONE = -1;
	public static int STATE_SIGNED = 1;
	public static int STATE_PENDING = 2;
	public static int STATE_LOCKED = 3;

	private int stepId;
	private float point;
	private String cue;
	private String howDo;
	private int state;
	private int installCount;

	public int getStepId() {
		return stepId;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public float getPoint() {
		return point;
	}

	public void setPoint(float point) {
		this.point = point;
	}

	public String getHowDo() {
		return howDo;
	}

	public void setHowDo(String howDo) {
		this.howDo = howDo;
	}

	public String getCue() {
		return cue;
	}

	public void setCue(String cue) {
		this.cue = cue;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getInstallCount() {
		return installCount;
	}

	public void setInstallCount(int installCount) {
		this.installCount = installCount;
	}

	/**
	 * True only when state is STATE_SIGNED (1). Every other value, including the default 0, counts
	 * as not done.
	 */
	public boolean isDone() {
		return state == STATE_SIGNED;
	}

	public String getRemindMsg() {
		return cue;
	}

	public double getAwardPoint() {
		return point;
	}

}
