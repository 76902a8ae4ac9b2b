package com.vellator.jh.wall.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 本地保存的补偿记录（表 adCompensation），以包名加任务说明为键。
 */
public class AdCompensation implements Serializable {

    private String id;
    private String name;
    private String point;
    private int state;
    private String howdo;
    private String pkg;
    private int type;
    private int taskId;
    private long startTime;
    private int isSend;

    /**
     * 记录的键：包名加任务说明
     */
    public String getKey() {
        return pkg + howdo;
    }

    /**
     * 该应用的这项任务是否已在记录中
     */
    public static boolean isCompensated(Map<String, AdCompensation> map, String pkg, String howdo) {
        return map != null && map.containsKey(pkg + howdo);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setHowdo(String howdo) {
        this.howdo = howdo;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }
}
