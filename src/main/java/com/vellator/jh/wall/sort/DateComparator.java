/*
 * Orders AdItem objects by the date text returned from getInstallUrl, parsed through
 * DateUtil.parseDate, so a list sorted with it runs from earliest to latest.
 */
package com.vellator.jh.wall.sort;

import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator {
	public DateComparator() {
	}
	@Override
	public int compare(Object o1, Object o2) {
		
		// Casts without checking, so any element that is not an AdItem makes compare throw
		// ClassCastException.
		AdItem s1=(AdItem)o1;
		AdItem s2=(AdItem)o2;
		return compareDate(s1,s2);
	}
	
	public int compareDate(AdItem f1, AdItem f2) {
		int ret = 0;
		
		Date date1 = DateUtil.parseDate(f1.getInstallUrl());
		Date date2 = DateUtil.parseDate(f2.getInstallUrl());
		// A null parse result counts as time 0, so entries with missing or unparseable dates sort
		// before all dated ones and compare equal to each other.
		long dd1 = 0;
		if(date1 != null){
			dd1 = date1.getTime();
		}
		long dd2 = 0;
		if(date2 != null){
			dd2 = date2.getTime();
		}
		// Returns -1, 0 or 1 instead of casting dd1 - dd2 to int, which could overflow for times
		// far apart; an earlier first date gives -1.
		if (dd1 < dd2) {
			ret = -1;
		}
		if (dd1 > dd2) {
			ret = 1;
		}
		return ret;
	}

}
