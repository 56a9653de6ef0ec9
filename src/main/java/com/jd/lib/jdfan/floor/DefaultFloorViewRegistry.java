/*
 * Maps floor type strings to adapters through two parallel lists, so a type's index in typeKeys is
 * also its adapter's index in adapters and serves as the floor position. register appends a new
 * type or replaces the adapter of one already present, positionOf turns a type into that index,
 * and getAdapter turns an index back into an adapter.
 */
package com.jd.lib.jdfan.floor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.lib.jdfan.registry.FloorTypeRegistry;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

/**
 * 楼层注册器
 */
public final class DefaultFloorViewRegistry implements FloorRegistry {
    private final String tag = DefaultFloorViewRegistry.class.getSimpleName();

    private ArrayList<String> typeKeys = new ArrayList<>();//因为类型唯一，用来去重
    private ArrayList<BaseFloorAdapter> adapters = new ArrayList<>();//楼层内容提供器
    private FloorTypeRegistry typeRegistry = new FloorTypeRegistry();//楼层类型注册器

    @Override
    public final void register(@NonNull String type, @NonNull BaseFloorAdapter baseFloorAdapter) {
        // An empty or null type is ignored with no warning, so it never takes an index.
        if (!TextUtils.isEmpty(type)) {
            if (!typeKeys.contains(type)) {
                typeKeys.add(type);
                adapters.add(baseFloorAdapter);
            } else {
                // Replacing in place keeps the type's index: registering "a", "b" and then "a"
                // again leaves "a" at 0 with the newer adapter.
                int index = typeKeys.indexOf(type);
                adapters.set(index, baseFloorAdapter);
                Log.w(tag, "You have registered the " + type + " type. It will override the original provider.");
            }
        }
    }

    /**
     * 根据类型获取楼层的序号，如果type没有注册，返回-1，正常返回序号 0、1、2、3...
     */
    @Override
    public final int positionOf(@NonNull String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        int position = typeKeys.indexOf(type);
        if (position < 0) {
            for (int i = 0; i < typeKeys.size(); i++) {
                if (typeKeys.get(i).equals(type)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 根据楼层序号获取楼层内容提供器
     */
    @Override
    public final BaseFloorAdapter getAdapter(int position) {
        // Any index out of range, including the -1 that positionOf gives for an unknown type,
        // returns null.
        if (position < 0 || position >= adapters.size()) {
            return null;
        }
        return adapters.get(position);
    }
}
