/*
 * Subclasses FloorEntity without new members, so it has only a no-argument constructor.
 */
package com.jd.lib.jdfan.entity;

public class GoddesTabEntities extends FloorEntity {
}
