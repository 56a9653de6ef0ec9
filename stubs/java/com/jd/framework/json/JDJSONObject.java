// Stand-in for the host framework's JSON object: a fastjson JSONObject with opt* readers and nested values as JDJSON types.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /**
     * The value as text (numbers in their string form), or null when the key is missing or null.
     */
    public String optString(String key) {
        return getString(key);
    }

    /**
     * The value as an int, also from a numeric string; 0 when missing or not a number.
     */
    public int optInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Null when the key is missing.
     */
    @Override
    public JDJSONObject getJSONObject(String key) {
        JSONObject object = super.getJSONObject(key);
        if (object == null || object instanceof JDJSONObject) {
            return (JDJSONObject) object;
        }
        return new JDJSONObject(object);
    }

    /**
     * Null when the key is missing.
     */
    @Override
    public JDJSONArray getJSONArray(String key) {
        JSONArray array = super.getJSONArray(key);
        if (array == null || array instanceof JDJSONArray) {
            return (JDJSONArray) array;
        }
        return new JDJSONArray(array);
    }
}
