package com.lb.lbsdkwall.manager;

import com.lb.lbsdkwall.model.AdTask;

import java.util.List;

/**
 * 任务列表结果回调（getAdLsit）
 */
public interface AppListListener {
	void onResult(List<AdTask> list);

	void onError(String msg);
}
