/*
 * Bundles a content id, a list position and an exposure count; the constructor sets all three, and
 * the fields are public as well as exposed through getters.
 */
package com.jd.lib.jdfan.entity;

/**
 * 推荐商品所需要的 曝光数对象
 */

public class SingleGoodDetailRecommendItemExposureModel {
    public String contentId;
    public int position;
    public int exposureTimes;

    public SingleGoodDetailRecommendItemExposureModel(String contentId, int position, int exposureTimes) {
        this.contentId = contentId;
        this.position = position;
        this.exposureTimes = exposureTimes;
    }

    public String getContentId() {
        return contentId;
    }

    public int getPosition() {
        return position;
    }

    public int getExposureTimes() {
        return exposureTimes;
    }
}
