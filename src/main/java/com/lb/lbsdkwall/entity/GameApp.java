package com.lb.lbsdkwall.entity;

/**
 * 深度任务的一个阶段在任务面板中的样子，由AdStep实现
 */
public interface GameApp {
	boolean isDone();

	String getRemindMsg();

	double getAwardPoint();
}
