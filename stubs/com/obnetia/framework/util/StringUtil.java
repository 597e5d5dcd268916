/* Stand-in for the host framework's string helper: text to a JSON object (empty when it does not parse). */
package com.obnetia.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            DcLogUtil.e("StringUtil", "not JSON: " + text);
            return new JSONObject();
        }
    }
}
