/*
 * Holds a promotion bar's image, jump and name, with its width and height kept as strings.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 购物女神推广条实体
 */

public class PromotionEntity {
	public String imgUrl;
	public JumpEntity jump;
	public String width;
	public String height;
	public String name;
}
