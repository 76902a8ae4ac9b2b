package com.vellator.jh.wall.model;

/**
 * 任务状态。TaskStatus、model.TaskStatus 和这里的短名共用同一组取值。
 */
public class TaskState {

    /** 未开始 */
    public static final short INACTIVE = TaskStatus.NOT_STARTED;
    public static final short PENDING = TaskStatus.NOT_STARTED;
    /** 进行中 */
    public static final short ACTIVE = TaskStatus.IN_PROGRESS;
    public static final short CURRENT = TaskStatus.IN_PROGRESS;
    /** 已完成 */
    public static final short FINISHED = TaskStatus.COMPLETED;
    public static final short DONE = TaskStatus.COMPLETED;

    public static class TaskStatus {
        public static final int NOT_STARTED = 0;
        public static final int NORMAL = 0;
        public static final int IN_PROGRESS = 1;
        public static final int STARTED = 1;
        public static final int COMPLETED = 2;
        public static final int FINISHED = 2;
        public static final int EXPIRED = 3;
        public static final int SIGNED_OUT = 3;
        /** 推荐任务 */
        public static final int FEATURED = 4;
    }
}
