/*
 * Holds one recommended goods item, filled field by field or from a JSON object.
 */
package com.jd.lib.jdfan.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * 推荐商品 item 对象
 */

public class RecommendGoodsEntity {
    public String goodPic;
    public String id;
    public String likeNum;
    public String recommendTheme;
    public String skuId;

    public RecommendGoodsEntity() {
    }

    /**
     * The picture is read from the key "goodsPic", unlike its field name; the other keys match the
     * field names. Null content leaves all five fields null.
     */
    public RecommendGoodsEntity(JDJSONObject content) {
        if (content != null) {
            goodPic = content.optString("goodsPic");
            likeNum = content.optString("likeNum");
            recommendTheme = content.getString("recommendTheme");
            skuId = content.getString("skuId");
            id = content.getString("id");
        }
    }
}
