/*
 * Stand-in for the Umeng share SDK's Config (not the real SDK): the share-dialog switch.
 */
package com.umeng.socialize;

public class Config {

    public static boolean dialogSwitch;
}
