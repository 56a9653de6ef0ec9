/*
 * Holds title bar strings for name, colors, background and logo images, plus a ShareInfo object.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.common.entity.ShareInfo;

public class GoddessTitleEntity {
	public String name;
	public String bgColor;
	public String topBgImg;
	public String nameColor;
	public String logoImg;
	public String mainColor;
	public ShareInfo shareInfo;
}
