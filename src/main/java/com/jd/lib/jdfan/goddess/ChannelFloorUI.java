/*
 * Called by ChannelFloorListener's runnables: showTitle, showFloors and showFloat after a reply,
 * and showError when the reply is missing or fails.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.lib.jdfan.entity.FloatEntity;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface ChannelFloorUI extends IBaseUI{
    void showTitle(GoddessTitleEntity goddessTitleEntity);
    void showFloors(List<FloorEntity> floors);
    void showFloat(FloatEntity floatEntity);
    void showError();
}
