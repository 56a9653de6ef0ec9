/*
 * Lookup contract that links floor type strings, positions and adapters; DefaultFloorViewRegistry
 * implements it.
 */
package com.jd.lib.jdfan.floor;

import android.support.annotation.NonNull;

public interface FloorRegistry {
    void register(@NonNull String type, @NonNull BaseFloorAdapter baseFloorAdapter);

    int positionOf(@NonNull String type);

    @NonNull
    BaseFloorAdapter getAdapter(int position);
}
