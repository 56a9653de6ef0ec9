/*
 * Called by the card landing runnables: showTitle and showFloors after a parsed reply, and
 * showError when the reply is missing or fails.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface CardLandingUI extends IBaseUI{
    void showError();
    void showTitle(GoddessTitleEntity goddessTitleEntity);
    void showFloors(List<FloorEntity> floors);
}
