/*
 * Collects exposure tracking data in two maps and sends each as one batch. The put methods record
 * a srv value per product or card id and keep the first value for each id; the report methods join
 * the collected values with "@", send them in one tracking call and clear the map. All callers
 * share one instance from getInstance, so records build up across screens until the next report.
 */
package com.jd.lib.jdfan.common;

import android.content.Context;

import com.jd.lib.jdfan.activity.CardsGroupActivity;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GoddessMaiDianCtrl {

  /**
   * Last tabSrv given to putProductExpo; it prefixes the whole product report, so every product in
   * a batch is reported under the most recent tab.
   */
  private String tabSrv;
  private static GoddessMaiDianCtrl goddessMaiDianCtrl;
  private HashMap<String, String> goddessProductExpoMap = new HashMap<String, String>();//用于存储已经曝光过了的商品ID
  private HashMap<String, String> cardsGroupExpoMap = new HashMap<String, String>();

  private GoddessMaiDianCtrl() {
  }

  /**
   * Creates the instance on first call; synchronized so concurrent first calls still get one
   * instance.
   */
  public static synchronized GoddessMaiDianCtrl getInstance() {
    if (goddessMaiDianCtrl == null) {
      goddessMaiDianCtrl = new GoddessMaiDianCtrl();
    }
    return goddessMaiDianCtrl;
  }

  /**
   * 商品曝光打点数据收集 (同一商品仅记录一次)
   */
  public void putProductExpo(String skuId, String srv, String tabSrv) {
    this.tabSrv = tabSrv;
    // A repeated skuId keeps its first srv, while tabSrv is replaced on every call.
    if (!goddessProductExpoMap.containsKey(skuId)) {
      goddessProductExpoMap.put(skuId, srv);
    }
  }

  public void putCardListExpo(String id, String srv) {
    if (!cardsGroupExpoMap.containsKey(id)) {
      cardsGroupExpoMap.put(id, srv);
    }
  }

  /**
   * 上报商品曝光的埋点数据
   */
  public void reportProductExpoMaiDian() {
    // Uses the application context, so reporting needs no caller context.
    Context context = JdSdk.getInstance().getApplication().getApplicationContext();
    if (context != null) {
      if (goddessProductExpoMap.size() > 0) {//有已曝光的商品
        Set<Map.Entry<String, String>> set = goddessProductExpoMap.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        StringBuffer productSrvs = new StringBuffer();//所有曝光过的商品的srv集合
        // Example: tabSrv "t" with srvs "a" and "b" gives "t_a@b"; the order of "a" and "b"
        // follows HashMap iteration, not insertion.
        productSrvs.append(tabSrv + "_");//最前面是tab的srv
        boolean flag = true;
        while (it.hasNext()) {
          Map.Entry<String, String> mapEntity = it.next();
          Object entityValue = mapEntity.getValue();
          if (!flag) {//判断不等于第一个时候，拼接
            productSrvs.append("@");
          }
          flag = false;
          productSrvs.append(entityValue);
        }
        // Cleared before sending, so the same ids can be recorded and reported again in a later
        // batch.
        goddessProductExpoMap.clear();
        JDMtaUtils.sendCommonData(context, "GoddessStyle_ProductExpose", productSrvs.toString(),
            "", GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
      }
    }
  }

  /**
   * Joins card srvs the same way as the product report but with no tab prefix, e.g. "a@b", and
   * sends them under the card list page and event name.
   */
  public void reportCardLitsExpoMaiDian() {
    Context context = JdSdk.getInstance().getApplication().getApplicationContext();
    if (context != null) {
      if (cardsGroupExpoMap.size() > 0) {
        Set<Map.Entry<String, String>> set = cardsGroupExpoMap.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        StringBuffer groupSrvs = new StringBuffer();
        boolean flag = true;
        while (it.hasNext()) {
          Map.Entry<String, String> mapEntity = it.next();
          Object entityValue = mapEntity.getValue();
          if (!flag) {
            groupSrvs.append("@");
          }
          flag = false;
          groupSrvs.append(entityValue);
        }
        cardsGroupExpoMap.clear();
        JDMtaUtils.sendCommonData(context, "GoddessStyle_ActivityCardExpo", groupSrvs.toString(),
            "", CardsGroupActivity.class.getName(), Constants.channelId, "", "",
            "GoddessStyle_ActivityMain");
      }
    }
  }
}
