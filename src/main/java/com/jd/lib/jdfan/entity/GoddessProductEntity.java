/*
 * Plain data holder for one product list item: titles, price, images as a single address and as a
 * list, author details, tracking strings and several jump targets. Counts and prices are kept as
 * strings. Nested static classes describe the attached video, each SKU with its own jump and
 * image, and sub-content topics.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 购物女神单品列表实体
 */

public class GoddessProductEntity {
	public String	id;
	public String	title;
	public String	subTitle;

	public JumpEntity jump;
	public SkuInfoEntity[] skuInfoList;

	public JumpEntity skuJump;
	public String	price;
	public String	indexImage;
	public String[] indexImageList;
	public String	authorName;
	public String	authorId;
	public String	authorPic;
	public String	img;
	public String[] imgList;
	public String 	clk;
	public String 	impr;
	public GoddessTopicEntity[] subContents;
	public String	appearance;
	public String	skus;

	public String	style;
	public String	skuNum;
	public String	shopLogo;
	public String	contentType;
	public String followCount;
	public String subPosition;
	public JumpEntity authorPageJump;
	public JumpEntity similarJump;

	public GoddessVideoInfo videoInfo;

	/**
	 * Duration, like the other video fields, is kept as a string.
	 */
	public static class GoddessVideoInfo {
		public String videoId;
		public String videoUrl;
		public String videoType;
		public String videoDuration;
	}

	public static class SkuInfoEntity {
		public String	sku;
		public JumpEntity jump;
		public String	img;
	}

	public static class GoddessTopicEntity {
		public String	id;
		public String	title;
		public String	indexImage;
		public JumpEntity jump;
	}
}
