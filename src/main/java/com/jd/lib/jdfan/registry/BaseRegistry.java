package com.jd.lib.jdfan.registry;

/**
 * 注册信息基类
 * @param <T>
 */
public class BaseRegistry<T> {
}
