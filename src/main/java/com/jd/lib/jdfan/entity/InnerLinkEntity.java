/*
 * Holds a goods URL and a goods name as plain strings.
 */
package com.jd.lib.jdfan.entity;

public class InnerLinkEntity {
    public String goods_url;
    public String goods_name;
}
