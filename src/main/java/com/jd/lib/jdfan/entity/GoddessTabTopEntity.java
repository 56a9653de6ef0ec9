/*
 * Holds the share source that FloorEntity.source points to: an inner link and a source name.
 */
package com.jd.lib.jdfan.entity;

/**
 * 分享相关
 */

public class GoddessTabTopEntity {
    public String innerLink;
    public String fromName;

}
