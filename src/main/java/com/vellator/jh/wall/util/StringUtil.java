/*
 * Null-tolerant string helpers: formatting, emptiness checks, conversions to numbers that fall
 * back to zero, and removal of HTML markup.
 */
package com.vellator.jh.wall.util;

public class StringUtil {

	//格式化字符串
	public static String formatString(String format,String field){
		// Returns "" when either argument is null; a format string that String.format rejects
		// still throws.
		String formatStr = "";
		if(format != null && field != null){
			formatStr = String.format(format, field);
		}
		return formatStr;
	}

	public static boolean isEmpty(String str){
		return str == null || "".equals(str);
	}

	public static String toStr(Object obj){
		String str = "";
		if(obj != null){
			str = obj.toString();
		}
		return str;
	}

	public static int toInt(Object obj){
		int value = 0;
		try{
			// Any parse failure also yields 0; "12" gives 12 while "12.5" or " 12" give 0. The
			// empty check only matches an empty String, not other objects.
			if(obj != null && !"".equals(obj)){
				value = Integer.parseInt(obj.toString());
			}
		}catch (Exception e){}
		return value;
	}
	public static float toFloat(Object obj){
		float value = 0;
		try{
			if(obj != null && !"".equals(obj)){
				value = Float.parseFloat(obj.toString());
			}
		}catch (Exception e){}
		return value;
	}
	public static double toDouble(Object obj){
		double value = 0;
		try{
			if(obj != null && !"".equals(obj)){
				value = Double.parseDouble(obj.toString());
			}
		}catch (Exception e){}
		return value;
	}

	public static long toLong(String str){
		long value = 0;
		try{
			if(str != null && !"".equals(str)){
				value = Long.parseLong(str.toString());
			}
		}catch (Exception e){}
		return value;
	}

	public static String stripHtml(String htmlStr){
		// "<b>a&amp;b</b>" becomes "ab"; null or whitespace-only input gives "".
		String str = "";
		if(htmlStr != null && !htmlStr.trim().equals("")){
			// Removes entities such as &amp;, then tags, then any leftover parentheses, slashes,
			// angle brackets and > characters.
			str = htmlStr.replaceAll("\\&[a-zA-Z]{1,10};", "")
					.replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");

		}
		return str;
	}

}
