/*
 * Robolectric test of the card stack inside BabelCarouselSwipePicView. It builds a floor from a
 * FloorEntity of five cards, then drives the SwipeFlingAdapterView directly with a tap,
 * slideToNext, a leftward drag and slideToPrevious. After each slide, slid waits for the
 * NumberCursorLayout's text to show the new current card and then measures and lays the floor out
 * again. topUrl names the top card by its image URL tag, and logged looks for analytics lines
 * tagged JDMtaUtils.
 */
package com.jd.lib.jdfan.view.view.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.jdfan.Portal;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.jd.lib.jdfan.util.ImageLoader;
import com.jd.lib.jdfan.view.view.carousel.cursor.NumberCursorLayout;
import com.jd.lib.jdfan.view.view.floor.BabelCarouselSwipePicView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** The card stack as BabelCarouselSwipePicView drives it: layers, a tap on the top card, slides both ways. */
@RunWith(RobolectricTestRunner.class)
public class CardStackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BabelCarouselSwipePicView floor;
    private SwipeFlingAdapterView stack;

    @Test
    public void stackShowsTapsAndSlides() {
        // The theme is set before the floor is built.
        app.setTheme(R.style.lib_demo_app_theme);
        FloorEntity entity = new FloorEntity("0001");
        entity.configEntity = new GoddessConfigEntity();
        entity.configEntity.mainColor = "#3366CC";
        entity.cardList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PicEntity pic = new PicEntity();
            // Only the URL tag is read, through topUrl, so the images never have to load.
            pic.imgUrl = "http://127.0.0.1:1/img/card" + i + ".png";
            pic.jump = new JumpEntity();
            pic.jump.des = "card" + i;
            pic.jump.srv = "srv" + i;
            entity.cardList.add(pic);
        }
        floor = new BabelCarouselSwipePicView(app, null);
        floor.onFailure("f1");
        floor.onResult(entity);
        stack = (SwipeFlingAdapterView) floor.findViewById(R.id.swipe_view);
        layout();
        // Five cards give four child views: the stack shows four layers.
        assertEquals(4, stack.getChildCount());
        assertEquals("card0", topUrl());

        View top = stack.getSelectedView();
        // A down and an up at the same x count as a tap on the top card.
        touch(top, MotionEvent.ACTION_DOWN, 10);
        touch(top, MotionEvent.ACTION_UP, 10);
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals("card0", jump.getStringExtra("des"));
        assertTrue(logged("[GoddessStyle_HeadCard, srv0"));

        stack.slideToNext();
        // The cursor counts from 1, so "2" means card1 is on top.
        slid("2");
        assertEquals("card1", topUrl());
        assertTrue(logged("[GoddessStyle_HeadCardSlide,"));

        top = stack.getSelectedView();
        // A 150 px leftward drag, from x 200 to 50, slides to the next card.
        touch(top, MotionEvent.ACTION_DOWN, 200);
        touch(top, MotionEvent.ACTION_MOVE, 50);
        touch(top, MotionEvent.ACTION_UP, 50);
        slid("3");
        assertEquals("card2", topUrl());

        stack.slideToPrevious();
        slid("2");
        assertEquals("card1", topUrl());
        // After moving back there are again four layers.
        assertEquals(4, stack.getChildCount());
    }

    /** Runs the looper until the exit animation has ended and the cursor reads current, then lays out again. */
    private void slid(String current) {
        TextView cursor = (TextView) ((NumberCursorLayout) floor.findViewById(R.id.cursor_layout)).getChildAt(0);
        Portal.await(() -> current.equals(cursor.getText().toString()), 5000);
        layout();
    }

    private void layout() {
        floor.measure(View.MeasureSpec.makeMeasureSpec(DPIUtil.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(floor.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        floor.layout(0, 0, floor.getMeasuredWidth(), floor.getMeasuredHeight());
    }

    private String topUrl() {
        String url = (String) stack.getSelectedView().findViewById(R.id.iv_babel_swipe_img)
                .getTag(ImageLoader.lastUrlTagKey);
        return url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is fixed at 10 and the meta state is 0. Only x changes between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static boolean logged(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            // Matches from the start of the message, after the "sendCommonData " prefix.
            if (item.msg.startsWith("sendCommonData " + prefix)) {
                return true;
            }
        }
        return false;
    }
}
