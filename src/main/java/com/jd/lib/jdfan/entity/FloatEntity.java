package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 角标实体
 */
public class FloatEntity {
	/**
	 * 角标id
	 */
	public String	id;
	/**
	 * 角标跳转
	 */
	public JumpEntity jump;
	/**
	 * 角标图片地址
	 */
	public String	imgUrl;
}
