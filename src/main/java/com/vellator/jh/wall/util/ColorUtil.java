/*
 * Converts color strings with Color.parseColor and keeps each result in a static map keyed by the
 * exact string, so "#FF0000" and "#ff0000" are cached separately.
 */
package com.vellator.jh.wall.util;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class ColorUtil {
    static Map<String,Integer> colorCache=new HashMap<>();
    public static int parseColor(String color){
        int color_value = 0;
        if(colorCache != null && colorCache.containsKey(color)){
            color_value = colorCache.get(color);
        }else{
            // A string that parseColor rejects throws here and is never cached, so it fails again
            // on every call.
            color_value = Color.parseColor(color);
            if(colorCache != null){
                colorCache.put(color,color_value);
            }
        }
        return color_value;
    }
}
