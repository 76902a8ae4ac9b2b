/*
 * Holds one day's point total, the date text and the points earned that day, as a serializable
 * list entry.
 */
package com.vellator.jh.wall.model;

import java.io.Serializable;

/**
 * 我的积分列表
 */
public class PointItem implements Serializable {

    // 日期
    private String date;

    // 当天获取的积分
    private double points;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }


}
