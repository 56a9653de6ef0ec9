package com.jd.lib.jdfan.floor;

import android.support.annotation.NonNull;

/**
 * Maps floor type strings to positions, and positions to their adapters.
 */
public interface FloorRegistry {
    void register(@NonNull String str, @NonNull BaseFloorAdapter baseFloorAdapter);

    int positionOf(@NonNull String str);

    @NonNull
    BaseFloorAdapter getAdapter(int i);
}
