/*
 * Joins a map into a "key=value&key=value" string and sends it through HttpUtils2 with UTF-8 to a
 * path under StoragePaths.getBaseUrl(). signRequest returns HttpUtils2's string array, and
 * signRequestWithKey returns a single string, passing the encoder argument through unchanged.
 */
package com.elraro.xueshengzhuan.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ApiSigner {
    public String[] signRequest(String paramString, HashMap<String, String> paramHashMap) {

        HashSet set = new HashSet();
        String params = "";
        // Pairs follow HashMap iteration order, not insertion order: {a=1, b=2} may give "a=1&b=2"
        // or "b=2&a=1". An empty map gives "".
        Iterator localIterator = paramHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            // Only the first pair is written without a leading "&".
            if ("".equals(params))
                params = params + str + "=" + (String) paramHashMap.get(str);
            else
                params = params + "&" + str + "=" + (String) paramHashMap.get(str);
        }
        String[] result = HttpUtils2.requestArray(StoragePaths.getBaseUrl() + paramString, "UTF-8", params);

        return result;
    }

    public String signRequestWithKey(String url, String encoder, HashMap<String, String> paramHashMap) {

        String paramString = StoragePaths.getBaseUrl() + url;
        HashSet set = new HashSet();
        String params = "";
        Iterator localIterator = paramHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            if ("".equals(params))
                params = params + str + "=" + (String) paramHashMap.get(str);
            else
                params = params + "&" + str + "=" + (String) paramHashMap.get(str);
        }
        String result = HttpUtils2.request(paramString, "UTF-8", params, encoder);

        return result;
    }
}
