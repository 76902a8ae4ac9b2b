/*
 * Formats and divides numbers for display, returning fixed results for a zero fee or zero divisor
 * instead of computing them.
 */
package com.vellator.jh.wall.util;

import java.text.DecimalFormat;

public class NumberUtil {

	public static String formatDecimal(double score) {
		// Always two decimals with at least one integer digit and no grouping, using
		// DecimalFormat's default half-even rounding; 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		return df.format(score);
	}

	public static String formatProduct(double cost, float fee){
		String formatStr = "0";
		// A zero fee returns "0" rather than "0.00"; otherwise cost 2.5 with fee 3 gives "7.50".
		if(fee != 0){
			double totlePrice = fee * cost;
			formatStr = formatDecimal(totlePrice);
		}
		return formatStr;
	}

	public static double divideSafe(double first, double second) {

		// A zero divisor yields 0.0 instead of Infinity or NaN.
		if (second != 0.0) {
			return first / second;
		}
		return 0.0;
	}
}
