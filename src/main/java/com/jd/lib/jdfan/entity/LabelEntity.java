package com.jd.lib.jdfan.entity;

import java.util.List;

/**
 * 标签实体
 */
public class LabelEntity {
	public String							id;
	public String							subPosition;	//子楼层编号
	public String							pageViewStr;	//标签访问次数
	public String							name;			//名字
	public String							type;			//类型
	public String							parentId;		//父节点
	public String							banner;			//图片地址
	public String							imgUrl;			//图片地址
	public String							position;		// 在子标签中的排序
	public String							priceShow;		//标价
	/**
	 * Element type is not fixed, so callers must check each child's type before use.
	 */
	public List<?>							childTags;		//子标签
	public String							context;		//附加参数
	public String							pageView;		// 标签访问次数
}
