/*
 * Holds one static on/off switch, false until some code sets it.
 */
package com.lb.lbsdkwall.manager;

public class ToggleFlags {
	public static boolean enabled = false;
}
