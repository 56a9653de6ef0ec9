/*
 * Drives a draggable floating icon and the cancel zone that appears while it is dragged. init
 * shows the icon only when its id differs from the one saved under "jdfan_float_id", wires touch
 * and click listeners, hides the zone at scale 0 and sends an exposure event. During a drag the
 * zone grows to 1.2 while the finger is over it and returns to 1 otherwise; releasing inside it
 * saves the id so later init calls skip this icon. handleCancel owns curScale, which every caller
 * reads to pick an animation's start. setIsHomePause stops drag scaling while paused and collapses
 * the zone.
 */
package com.jd.lib.jdfan.common;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.entity.FloatEntity;
import com.jd.lib.jdfan.view.DragImageView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class FloatViewCtrl {

  public FloatViewCtrl(BaseActivity context, DragImageView dragImageView,
      LinearLayout cancelLayout) {
    this.context = context;
    this.dragImageView = dragImageView;
    this.cancelLayout = cancelLayout;
  }

  BaseActivity context;
  DragImageView dragImageView;
  LinearLayout cancelLayout;
  /**
   * Scale of cancelLayout: 0 hidden, 1 shown, 1.2 enlarged while the finger is over it;
   * handleCancel animates only when its fromScale equals this value.
   */
  float curScale = 1.0f;
  private FloatEntity entity;
  /**
   * While true, moves no longer scale the cancel zone; set by setIsHomePause.
   */
  boolean isHomePause;

  public void init(final FloatEntity entity) {
    // A null entity, or one whose id was saved by an earlier release in the cancel zone, leaves
    // the icon untouched.
    if (entity != null && !SharedPreferencesUtil.getString("jdfan_float_id", "")
        .equals(entity.id)) {
      this.entity = entity;
      dragImageView.setVisibility(View.VISIBLE);
      JDImageUtils.displayImage(entity.imgUrl, dragImageView);
      dragImageView.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
              if (!isHomePause) {
                // Raw screen coordinates are tested against the rect that handleCancel passed from
                // cancelLayout's hit rect.
                if (dragImageView.isInTouchArea((int) event.getRawX(), (int) event.getRawY())) {
                  //取消区
                  handleCancel(1, 1.2f, 100);
                } else if (curScale == 0) {
                  // Outside the zone while it is hidden, show it at normal size.
                  handleCancel(0, 1, 200);
                } else if (curScale == 1.2f) {
                  // Leaving the zone after it was enlarged shrinks it back to 1; at scale 1
                  // nothing runs.
                  handleCancel(1.2f, 1, 100);
                }
              }
              break;

            case MotionEvent.ACTION_UP:
              // Release always collapses the zone to 0 from whatever scale it has, before checking
              // where the finger ended.
              handleCancel(curScale, 0, 200);
              //如果在取消区
              if (dragImageView.isInTouchArea((int) event.getRawX(), (int) event.getRawY())) {
                //取消区内消失
                SharedPreferencesUtil.putString("jdfan_float_id", entity.id);
                JDMtaUtils.sendCommonData(context, "GoddessStyle_IconCancel", entity.id, "",
                    GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
              } else {
                if (!TextUtils.isEmpty(entity.imgUrl) && entity.imgUrl.endsWith(".gif")) {
                  JDImageUtils.displayImage(entity.imgUrl, dragImageView);
                }
              }
              break;

            case MotionEvent.ACTION_CANCEL:
              handleCancel(curScale, 0, 200);
              break;
          }
          // Returning false lets the view's own touch handling run too, so the click listener can
          // still fire.
          return false;
        }
      });

      dragImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (entity != null && entity.jump != null) {
            JumpUtil.execJump(context, entity.jump, 0);
            JDMtaUtils.sendCommonData(context, "GoddessStyle_Icon", entity.id, "",
                GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
          }
        }
      });

      // curScale starts at 1, so this sets the zone to scale 0 at once with no duration; a toScale
      // of 0 also skips making it visible.
      handleCancel(1, 0, 0);
      //曝光
      JDMtaUtils.sendCommonData(context, "GoddessStyle_IconExpo", entity.id, "",
          GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }
  }

  public void setIsHomePause(boolean flag) {
    isHomePause = flag;
    if (entity != null) {
      if (isHomePause) {
        // Pausing ends the drag, collapses the zone and displays a GIF icon again.
        dragImageView.cancelDrag();
        handleCancel(curScale, 0, 200);
        if (!TextUtils.isEmpty(entity.imgUrl) && entity.imgUrl.endsWith(".gif")) {
          JDImageUtils.displayImage(entity.imgUrl, dragImageView);
        }
      } else {
        // Resuming counts as a new exposure of the icon.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_IconExpo", entity.id, "",
            GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
      }
    }
  }

  final void handleCancel(float fromScale, float toScale, long duraction) {
    // The first time the zone is shown it is made visible, and a task posted with a 100 delay
    // hands its hit rect to the icon as the cancel area.
    if (toScale != 0 && cancelLayout.getVisibility() == View.GONE) {
      cancelLayout.setVisibility(View.VISIBLE);
      context.post(new Runnable() {
        @Override public void run() {
          Rect rect = new Rect();
          cancelLayout.getHitRect(rect);
          dragImageView.setTouchArea(rect);
        }
      }, 100);
    }

    // Calls whose fromScale differs from curScale are ignored, e.g. handleCancel(1.2f, 1, 100)
    // does nothing while curScale is 0.
    if (curScale == fromScale) {
      ScaleAnimation sa = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      sa.setDuration(duraction);
      // fillAfter keeps the end scale once the animation stops, so scale 0 leaves the zone unseen
      // though still VISIBLE.
      sa.setFillAfter(true);
      cancelLayout.startAnimation(sa);
      curScale = toScale;
    }
  }
}
