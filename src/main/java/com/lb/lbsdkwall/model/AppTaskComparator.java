package com.lb.lbsdkwall.model;

import java.util.Comparator;

/**
 * 签到列表顺序：按日期，同一天按任务id，再按签到序号
 */
public class AppTaskComparator implements Comparator<AppTask> {

	@Override
	public int compare(AppTask a, AppTask b) {
		int result = a.getDateKey().compareTo(b.getDateKey());
		if (result == 0) {
			result = a.getId() < b.getId() ? -1 : (a.getId() == b.getId() ? 0 : 1);
		}
		if (result == 0) {
			result = a.getIndex() < b.getIndex() ? -1 : (a.getIndex() == b.getIndex() ? 0 : 1);
		}
		return result;
	}
}
