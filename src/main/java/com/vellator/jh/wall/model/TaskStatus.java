package com.vellator.jh.wall.model;

/**
 * 任务状态，取值与 TaskState.TaskStatus 相同。
 */
public class TaskStatus {
    public static final int PENDING = TaskState.TaskStatus.NOT_STARTED;
    public static final int EXECUTABLE = TaskState.TaskStatus.IN_PROGRESS;
    public static final int IN_PROGRESS = TaskState.TaskStatus.IN_PROGRESS;
    public static final int COMPLETED = TaskState.TaskStatus.COMPLETED;
    public static final int FINISHED = TaskState.TaskStatus.COMPLETED;
    public static final int UNAVAILABLE = TaskState.TaskStatus.EXPIRED;
}
