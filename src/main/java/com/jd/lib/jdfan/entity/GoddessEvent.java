/*
 * Event type built on BaseEvent whose action is one of the constant names declared below,
 * optionally carrying a single int or string payload.
 */
package com.jd.lib.jdfan.entity;

import com.weltetia.cleanmvp.common.BaseEvent;

public class GoddessEvent extends BaseEvent {
	/**
	 * 当Tab改变后的事件
	 */
	public final static String	GODDESS_ONTAB_CHANGED		= "GODDESS_ONTAB_CHANGED";

	/**
	 * Tab回到顶部
	 */
	public final static String	GODDESS_ONTABTOTOP			= "GODDESS_ONTABTOTOP";

	/**
	 * 标题栏返回
	 */
	public final static String	GODDESS_ONTITLEBACK			= "GODDESS_ONTITLEBACK";
	/**
	 * 刷新视图树回调
	 */
	public final static String GODDESS_ONGLOBALLAYOUT		= "GODDESS_ONGLOBALLAYOUT";

	/**
	 * 刷新列表页floor
	 */
	public final static String GODDESS_REFRESHFLOOR			= "GODDESS_REFRESHFLOOR";

	/**
	 * 女神列表页刷新全部结束
	 */
	public final static String GODDESS_ONREFRESHCOMOLETE	= "GODDESS_ONREFRESHCOMOLETE";

	/**
	 * 女神列表页Resume
	 */
	public final static String GODDESS_ONRESUME				= "GODDESS_ONRESUME";

	/**
	 * 女神列表页Pause
	 */
	public final static String GODDESS_ONPAUSE				= "GODDESS_ONPAUSE";

	/**
	 * 卡片组重新Resume
	 */
	public final static String CARDS_GROUP_ONRESUME			= "CARDS_GROUP_ONRESUME";

	public GoddessEvent(String action) {
		super(action);
	}

	/**
	 * Each payload constructor sets only its own field, so the other stays at 0 or null, just as
	 * both do with the action-only constructor.
	 */
	public GoddessEvent(String action, int intMessage) {
		super(action);
		this.intMessage = intMessage;
	}

	public GoddessEvent(String action, String strMessage) {
		super(action);
		this.strMessage = strMessage;
	}

	/**
	 * Private and without setters, so a payload is fixed once the event is built.
	 */
	private int		intMessage;
	private String	strMessage;

	public int getIntMessage() {
		return intMessage;
	}

	public String getStrMessage() {
		return strMessage;
	}

}
