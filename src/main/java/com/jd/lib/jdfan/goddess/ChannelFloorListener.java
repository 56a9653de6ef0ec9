/*
 * Turns the channel floor reply into a header, a list of floors and an optional float layer, each
 * posted to the UI as its own runnable through the activity. The top object yields the title and
 * its share info. The config object yields one GoddessConfigEntity that the floors share, with a
 * per-channel default color. floorList yields the floors, each tagged with a source that holds the
 * request's innerLink. A null body or a network error posts ChannelErrorRunnable instead, and the
 * same GoddessEvent goes out in every case.
 */
package com.jd.lib.jdfan.goddess;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.FloatEntity;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessEvent;
import com.jd.lib.jdfan.entity.GoddessTabTopEntity;
import com.jd.lib.jdfan.entity.GoddessTitleEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

final class ChannelFloorListener implements HttpGroup.OnAllListener {
    final ChannelFloorPresenter presenter;
    final BaseActivity activity;
    /**
     * Request link passed in by the presenter; it is copied onto each floor's source entity.
     */
    final String innerLink;

    ChannelFloorListener(ChannelFloorPresenter presenter, BaseActivity activity, String innerLink) {
        this.presenter = presenter;
        this.activity = activity;
        this.innerLink = innerLink;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Posted before parsing, so it goes out even when the body is null or has no floors.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONREFRESHCOMOLETE"));
        JDJSONObject json = httpResponse.getFastJsonObject();
        if (null == json) {
            if (presenter.getUI() != null) {
                presenter.activity.post(new ChannelErrorRunnable(presenter));
            }
        } else {
            // The header is optional: without a top object no title runnable is posted, and the
            // floors are still processed.
            JDJSONObject topInfoObj = json.getJSONObject("top");
            if (topInfoObj != null) {
                final GoddessTitleEntity goddessTitleEntity = JDJSON.parseObject(topInfoObj.toString(),GoddessTitleEntity.class);
                JDJSONObject shareObj = topInfoObj.getJSONObject("shareInfo");
                // Share info is attached to the title only when top carries a shareInfo object.
                if(shareObj!=null)
                {
                    String shareImgUrl = shareObj.getString("shareImage");
                    String shareContent = shareObj.getString("shareContent");
                    String shareTitle = shareObj.getString("shareTitle");
                    String shareUrl = shareObj.getString("shareUrl");
                    ShareInfo shareInfo = new ShareInfo(shareUrl, shareTitle, shareContent, shareImgUrl, "");
                    if(goddessTitleEntity!=null)
                    {
                        goddessTitleEntity.shareInfo = shareInfo;
                    }
                }
                if(goddessTitleEntity!=null)
                {
                    activity.post(new ChannelTitleRunnable(this,goddessTitleEntity));
                }
            }
            // One instance is created per reply and set as the source of every kept floor.
            final GoddessTabTopEntity goddessTabTopEntity = new GoddessTabTopEntity();
            goddessTabTopEntity.innerLink = innerLink;
            GoddessConfigEntity configEntity;
            JDJSONObject configJson = json.getJSONObject("config");
            if(configJson!=null)
            {
                configEntity = JDJSON.parseObject(configJson.toString(),GoddessConfigEntity.class);
            }
            else
            {
                // With no config object the defaults are built here: channel 260 gets #1A51B8,
                // channel 259 gets #D096C7, and any other channel leaves mainColor as the
                // constructor set it.
                configEntity = new GoddessConfigEntity();
                if("260".equals(Constants.channelId))
                {
                    configEntity.mainColor = "#1A51B8";
                }else if("259".equals(Constants.channelId)){
                    configEntity.mainColor = "#D096C7";
                }
                configEntity.materialBgImg = "";
            }
            // Fall back to the channel's default color when the configured one is missing or invalid
            if(configEntity!=null&&(configEntity.mainColor ==null||!ViewUtils.isHexColor(configEntity.mainColor)))
            {
                // For a channel other than 260 or 259, the missing or invalid color is left as it
                // is.
                if("260".equals(Constants.channelId))
                {
                    configEntity.mainColor = "#1A51B8";
                }else if("259".equals(Constants.channelId)){
                    configEntity.mainColor = "#D096C7";
                }
            }
            // Without a floorList nothing more is posted: no floors, no error view and no float
            // layer.
            JDJSONArray floorsArray = json.getJSONArray("floorList");
            if(floorsArray!=null)
            {
                final List<FloorEntity> floors = JDJSON.parseArray(floorsArray.toString(), FloorEntity.class);
                List<FloorEntity> tmpFloors = new ArrayList<FloorEntity>();
                // Null entries are skipped. The kept floors share the same config and source
                // objects, so changing one floor's config changes all of them.
                for(FloorEntity floor:floors)
                {
                    if(floor!=null)
                    {
                        if(configEntity!=null)
                        {
                            floor.configEntity = configEntity;
                        }
                        floor.source = goddessTabTopEntity;
                        tmpFloors.add(floor);
                    }
                }
                // The static is updated before the floors runnable is posted, so it already holds
                // the new value when showFloors runs.
                if(activity.isStatusBarTintEnable())
                {
                    Constants.statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(activity);
                }
                // Both the parsed list and the filtered copy are passed; the runnable decides
                // emptiness from the first.
                activity.post(new ChannelFloorsRunnable(this,floors,tmpFloors));
                // The float layer is read only inside the floorList branch, and it is posted after
                // the floors runnable.
                JDJSONObject floatJson = json.getJSONObject("floatlayer");
                if(floatJson!=null)
                {
                    FloatEntity floatEntity = JDJSON.parseObject(floatJson.toString(),FloatEntity.class);
                    if(floatEntity!=null && presenter.getUI()!=null)
                    {
                        activity.post(new ChannelFloatRunnable(this,floatEntity));
                    }
                }
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (presenter.getUI() != null) {
            presenter.activity.post(new ChannelErrorRunnable(presenter));
        }
        // Unlike onEnd, the event here is posted after the error runnable.
        EventBus.getDefault().post(new GoddessEvent("GODDESS_ONREFRESHCOMOLETE"));
    }

    /**
     * Progress and start callbacks are unused.
     */
    @Override
    public void onProgress(int max, int progress) {

    }

    @Override
    public void onStart() {

    }
}
