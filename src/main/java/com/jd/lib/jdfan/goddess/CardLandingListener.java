/*
 * Receives the card landing reply and turns it into one header and one floor for the UI. On a
 * parsed body it fills a GoddessTitleEntity and a single FloorEntity from top-level fields, then
 * posts CardTitleRunnable and CardFloorsRunnable through the activity. On a null body or a network
 * error it posts CardErrorRunnable instead. Both outcomes post the same GoddessEvent, so
 * subscribers hear of every finished request.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

final class CardLandingListener implements HttpGroup.OnAllListener {
    final CardLandingPresenter presenter;
    final BaseActivity activity;

    CardLandingListener(CardLandingPresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Posted before the body is checked, so it goes out even when the reply has no JSON.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONREFRESHCOMOLETE"));
        JDJSONObject json = httpResponse.getFastJsonObject();
        if (null == json) {
            if (presenter.getUI() != null) {
                presenter.activity.post(new CardErrorRunnable(presenter));
            }
        } else {
            // The whole reply becomes exactly one floor, whose card list and background come from
            // top-level fields. Without a cardList the list stays null and the floor shows no cards.
            FloorEntity floorEntity = new FloorEntity("10007");
            JDJSONArray cardArray = json.getJSONArray("cardList");
            if (cardArray != null) {
                floorEntity.cardList = JDJSON.parseArray(cardArray.toString(), PicEntity.class);
            }
            GoddessTitleEntity topInfo = new GoddessTitleEntity();
            topInfo.name = json.optString("name");
            topInfo.nameColor = json.optString("nameColor");
            topInfo.logoImg = json.optString("logoImg");
            topInfo.topBgImg = json.optString("topBgImg");
            topInfo.mainColor = json.optString("mainColor");
            GoddessConfigEntity configEntity = new GoddessConfigEntity();
            // The floor's config takes the title's mainColor, so the header and the floor use one
            // color value.
            configEntity.mainColor = topInfo.mainColor;
            floorEntity.bgImg = json.optString("bgImg");
            floorEntity.configEntity = configEntity;
            // The title runnable is posted before the floors runnable.
            activity.post(new CardTitleRunnable(this, topInfo));
            List<FloorEntity> floors = new ArrayList<>();
            floors.add(floorEntity);
            activity.post(new CardFloorsRunnable(this, floors));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (presenter.getUI() != null) {
            presenter.activity.post(new CardErrorRunnable(presenter));
        }
        // Unlike onEnd, the event here is posted after the error runnable.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONREFRESHCOMOLETE"));
    }

    /**
     * Progress and start are not used; only the end and error callbacks drive the UI.
     */
    @Override
    public void onProgress(int max, int progress) {

    }

    @Override
    public void onStart() {

    }
}
