/*
 * Declares an empty class with no fields or methods.
 */
package com.jd.lib.jdfan.entity;

public class FloorNewEntity {
}
