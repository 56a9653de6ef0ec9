// Stand-in for the host SDK's navigation target: destination key, tracking string and parameters as JSON text.
package com.weltetia.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JumpEntity {

    /**
     * The destination key.
     */
    public String des;

    /**
     * The tracking string sent with analytics events.
     */
    public String srv;

    /**
     * The destination's parameters as a JSON object's text.
     */
    public String params;

    /**
     * The value of one parameter, or null.
     */
    public Object getParamValue(String key) {
        JSONObject object = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        return object == null ? null : object.get(key);
    }

    /**
     * Sets one parameter, keeping the others.
     */
    public void addParam(String key, String value) {
        JSONObject object = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        if (object == null) {
            object = new JSONObject();
        }
        object.put(key, value);
        params = object.toJSONString();
    }
}
