package com.lb.lbsdkwall.message;

/**
 * 下载/安装状态消息，放在Message.obj中发给调用方的Handler
 */
public class WallMessage {
	public static final int TYPE_APP = 1;// 下载完成，可安装
	public static final int TYPE_SIGN = 2;// 签到任务下载完成
	public static final int TYPE_AWARD = 3;
	public static final int TYPE_FAILED = 4;// 下载失败
	public static final int TYPE_PROGRESS = 5;// 进度，content为"已下载,总长度"或百分比

	public static final int INSTALL = TYPE_APP;
	public static final int DOWNLOAD_FINISHED = TYPE_APP;
	public static final int PROGRESS = TYPE_PROGRESS;

	private int type;
	private int id;
	private String content;
	private int position;
	private String packageName;
	private short source;

	public WallMessage(int type, int id, String content, int position) {
		this.type = type;
		this.id = id;
		this.content = content;
		this.position = position;
	}

	public WallMessage(int type, int id, String content, int position, String packageName) {
		this(type, id, content, position);
		this.packageName = packageName;
	}

	public WallMessage(int type, int id, String content, int position, String packageName, short source) {
		this(type, id, content, position, packageName);
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getData() {
		return content;
	}

	public int getPosition() {
		return position;
	}

	public String getPackageName() {
		return packageName;
	}
}
