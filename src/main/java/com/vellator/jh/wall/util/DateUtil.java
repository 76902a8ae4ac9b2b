/*
 * Parses date strings into Date values, returning null rather than throwing for anything it cannot
 * read.
 */
package com.vellator.jh.wall.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static Date parseDate(String dateStr) {
		
		Date date = null;
		try{
			// Only text of trimmed length 10 ("yyyy-MM-dd") or 19 ("yyyy-MM-dd HH:mm:ss") gets a
			// pattern; null, blank, shorter text or text containing "null" is skipped, and any
			// other length ends in the catch below, so both return null.
			if(dateStr != null && !"".equals(dateStr) && dateStr.trim().length() >= 10 && dateStr.indexOf("null") == -1){
				SimpleDateFormat df = null;
				switch (dateStr.trim().length()){
				case 10:
					df = new SimpleDateFormat("yyyy-MM-dd");
					break;
				case 19:
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					break;
				case 8:
					df = new SimpleDateFormat("HH:mm:ss");
					break;
				}
				date = df.parse(dateStr);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return date;
	}

}
