/*
 * Holds two strings: a main color and a material background image address.
 */
package com.jd.lib.jdfan.entity;

/**
 * 购物女神背景色和主题色实体
 */

public class GoddessConfigEntity {
	public String mainColor;
	public String materialBgImg;

}
