/*
 * Shared settings and codes for the fan-group screens: a mutable channel id and status bar height
 * set at run time, string codes that name floor types, and four footer states numbered 0 to 3.
 */
package com.jd.lib.jdfan.common;

public class Constants {
  /**
   * Mutable and shared; FloatViewCtrl and GoddessMaiDianCtrl pass it into every tracking call they
   * send.
   */
  public static String channelId = "";
  public static int statusBarHeight = 0;

  // 楼层类型
  public static final class FLOOR_TYPE {
    public static final String PROMOTION_BANNER = "0005";// 促销气氛图Banner楼层
    public static final String GODDESS_ADVERTISEMENTS = "0001";//大广告楼层
    public static final String GOD_ADVERTISEMENTS = "0002";//小广告楼层
    public static final String GOD_TAB = "0004";//小广告Tab楼层
    public static final String GODDESS_TAB = "0003";//大广告Tab楼层
    public static final String INNER_LINK = "10006";//内嵌跳转
    public static final String JDFAN_FLOAT = "0006";//粉团浮层icon
    public static final String CARDS_GROUP = "10007";//楼层内含多个卡片楼层
  }

  // footer的状态
  public static final int GOODDSS_FOOTER_STATE_NORMAL = 0;
  public static final int GOODDSS_FOOTER_STATE_LOADING = 1;
  public static final int GOODDSS_FOOTER_STATE_ERROR = 2;
  public static final int GOODDSS_FOOTER_STATE_COMPLETE = 3;
}
