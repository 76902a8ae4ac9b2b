package com.lb.lbsdkwall.manager;

import com.lb.lbsdkwall.model.AppTask;

import java.util.List;

/**
 * 签到列表结果回调（getAdSignListByXsz）
 */
public interface SignDataListener {
	void onResult(List<AppTask> list);

	void onError(String msg);
}
