/* Stand-in for the com.baidu.mobads.appoffers offer SDK's set-up call (not the real SDK). */
package com.baidu.mobads.appoffers;

import android.content.Context;

public class a_2 {

    /** The caller's parameter (its user), sent with each offer list request. */
    public static String parameter = "";

    public static void a(Context context, String parameter) {
        a_2.parameter = parameter == null ? "" : parameter;
    }
}
