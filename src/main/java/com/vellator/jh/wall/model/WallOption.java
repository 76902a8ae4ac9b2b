package com.vellator.jh.wall.model;

/**
 * Holds one wall display option: code, sort order, name, URL, width, height and duration, all as
 * plain fields. MODE_SHOW (1) and MODE_CLICK (0) are public static but not final, so any code can
 * reassign them.
 */
public class WallOption {

    /**
     * 只需展示的模式
     */
    public static int MODE_SHOW = 1;

    /**
     * 需要被点击的模式
     */
    public static int MODE_CLICK = 0;

    private String code;

    private int sortOrder;

    private String name;

    private String url;

    private int width;

    private int height;

    private int duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
