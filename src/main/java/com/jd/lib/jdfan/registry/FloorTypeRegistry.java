/*
 * Registry over FloorEntity that holds a SparseArray of FloorEntity classes, with an initial
 * capacity of 64, and a list of type key strings.
 */
package com.jd.lib.jdfan.registry;

import android.util.SparseArray;

import com.jd.lib.jdfan.entity.FloorEntity;

import java.util.ArrayList;

public final class FloorTypeRegistry extends BaseRegistry<FloorEntity> {
    private SparseArray<Class<? extends FloorEntity>> viewClasses = new SparseArray<>(64);

    private ArrayList<String> typeKeys = new ArrayList<>();
}
