package com.vellator.jh.wall.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * 辅助功能服务（res/xml/jh_accessibility_service.xml）。INVOKE_TYPE 记录最近是哪个界面打开的任务：2 为积分墙列表。
 */
public class MyAccessibilityService extends AccessibilityService {

    public static int INVOKE_TYPE = 0;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
