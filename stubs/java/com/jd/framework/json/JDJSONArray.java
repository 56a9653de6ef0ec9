// Stand-in for the host framework's JSON array: a fastjson JSONArray whose objects come back as JDJSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
    }

    public JDJSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        JSONObject object = super.getJSONObject(index);
        if (object == null || object instanceof JDJSONObject) {
            return (JDJSONObject) object;
        }
        return new JDJSONObject(object);
    }
}
