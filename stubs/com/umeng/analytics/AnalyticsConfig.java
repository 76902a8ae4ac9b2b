/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (not the real SDK): keeps the channel.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    private static String channel;

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel() {
        return channel;
    }
}
