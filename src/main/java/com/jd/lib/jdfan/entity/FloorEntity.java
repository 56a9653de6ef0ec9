/*
 * Plain data holder for one page floor: its appearance type, a corner badge, a banner with pixel
 * size, a more-link jump, picture cards, and navigation tab data with background and share source.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * 楼层实体
 */
public class FloorEntity {
	public String							appearance;	//类型
	public FloatEntity						floatlayer;
	public PromotionEntity					banner;
	public JumpEntity						moreJump;
	public int								width;	//banner的宽度
	public int								height;	//banner的高度
	public List<PicEntity>					cardList;

	public GoddessTabTopEntity				source;	//分享来源
	public List<GoddessTabEntity>			tabList;	//导航标签
	public String							bgImg;	//导航背景图片
	public GoddessConfigEntity				configEntity;	//导航背景相关
	public String pageNoColor;

	public FloorEntity() {

	}

	/**
	 * Sets only appearance; every other field stays at its Java default, so references are null
	 * and width and height are 0.
	 */
	public FloorEntity(String appearance) {
		this.appearance = appearance;
	}
}
