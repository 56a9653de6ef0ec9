/*
 * Holds one picture card: image address, jump, text fields, integer frame and position, and an
 * exposure service string.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 图片实体类
 */

public class PicEntity {
	public JumpEntity	jump;
	public String	imgUrl;
	public String	id;
	public String	name;
	public String	title;
	public String	subTitle;
	public String 	appearance;
	public int frame;
	public int position;	//位置
	/**
	 * 曝光服务
	 **/
	public String	expSrv;
}
