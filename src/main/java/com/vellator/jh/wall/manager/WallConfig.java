package com.vellator.jh.wall.manager;

/**
 * 任务面板的显示配置（TaskPanelFactory 的参数）。
 */
public class WallConfig {
}
