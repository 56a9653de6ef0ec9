/*
 * A floor that shows a background image behind a stack of swipeable picture cards, with a page
 * counter. onFailure must run first: it inflates the layout, finds the three child views,
 * registers this view for card clicks and slides, and sets the stack's offsets, scales and alphas.
 * onResult then sizes the floor and loads the background for two appearance codes, and builds the
 * adapter and counter when cards exist. Each slide rotates the adapter, updates the counter and
 * sends an analytics event; a card click opens the card's jump target.
 */
package com.jd.lib.jdfan.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.PicEntity;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.jd.lib.jdfan.view.goddess.SwipeFlingAdapter;
import com.jd.lib.jdfan.view.view.carousel.CustomSwipeFlingAdapterView;
import com.jd.lib.jdfan.view.view.carousel.SwipeFlingAdapterView;
import com.jd.lib.jdfan.view.view.carousel.cursor.NumberCursorLayout;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelCarouselSwipePicView extends RelativeLayout implements ResultCallback,
        SwipeFlingAdapterView.OnCardClickListener, SwipeFlingAdapterView.OnCardSlideListener {

    private int bannerHeight;
    private String floorId;
    SimpleDraweeView bgImage;
    private SwipeFlingAdapter cardAdapter;
    private NumberCursorLayout cursorLayout;
    private CustomSwipeFlingAdapterView swipeView;
    private int currentIndex = -1;

    @Override
    public final void onResult(@NonNull Object data) {
        FloorEntity floorEntity = (FloorEntity) data;
        // Only these two appearance codes are laid out, and any other value leaves the floor as
        // inflated. A null appearance throws here.
        if (floorEntity.appearance.equals("0002") || floorEntity.appearance.equals("0001")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.swipeView.getLayoutParams();
            // The card stack is pushed down by 45 dp plus the status bar height.
            layoutParams.topMargin = DPIUtil.dip2px(45.0F) + Constants.statusBarHeight;
            this.swipeView.setLayoutParams(layoutParams);
            // The height adds that same top offset to getWidthByDesignValue720(637), so the floor
            // and its background share one height.
            this.bannerHeight = DPIUtil.getWidthByDesignValue720(637) + DPIUtil.dip2px(45.0F) + Constants.statusBarHeight;
            // WRAP_CONTENT is used when bannerHeight is not positive.
            // RecyclerView.LayoutParams expects a RecyclerView parent.
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(DPIUtil.getWidth(), this.bannerHeight > 0 ? this.bannerHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), this.bannerHeight);
            this.bgImage.setLayoutParams(bgParams);
            // The load listener changes the background view's color depending on whether loading
            // fails or completes.
            JDImageUtils.displayImage(floorEntity.bgImg, this.bgImage, null, false, new BgLoadListener(this), null);
            // 展示card
            if (floorEntity.cardList != null && floorEntity.cardList.size() > 0) {
                // Cards are sized by getWidthByDesignValue720 from 454 and 570.
                this.cardAdapter = new SwipeFlingAdapter(floorEntity.cardList,
                        DPIUtil.getWidthByDesignValue720(454), DPIUtil.getWidthByDesignValue720(570));
                this.swipeView.setAdapter(cardAdapter);
                // configEntity is dereferenced here, so it must be non-null; a missing mainColor
                // falls back to a default hex color.
                String mainColor = floorEntity.configEntity.mainColor;
                if (mainColor == null) {
                    mainColor = "#D388C9";
                }
                int totalColor = Color.BLACK;
                // A valid pageNoColor overrides both counter colors; otherwise the total stays
                // black and the current number uses mainColor.
                if (floorEntity.pageNoColor != null && ViewUtils.isHexColor(floorEntity.pageNoColor)) {
                    mainColor = floorEntity.pageNoColor;
                    totalColor = Color.parseColor(floorEntity.pageNoColor);
                }
                // Colors are set before setTotal because the counter applies them only inside
                // setTotal.
                this.cursorLayout.setTotalColor(totalColor);
                this.cursorLayout.setCurrentColor(Color.parseColor(mainColor));
                this.cursorLayout.setTotal(this.cardAdapter.getCount());
                // The counter shows the adapter's first position plus one.
                this.cursorLayout.setCurrent(this.cardAdapter.getFirstPosition());
            }
        }
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFailure(String floorId) {
        this.floorId = floorId;
        // Builds the view tree and keeps the floor id; onResult depends on the fields assigned in
        // this method.
        ImageUtil.inflate(getContext(), R.layout.babel_swipe_fling_pic_high_view, this);
        this.bgImage = (SimpleDraweeView) findViewById(R.id.swipe_pic_bg);
        this.swipeView = (CustomSwipeFlingAdapterView) findViewById(R.id.swipe_view);
        this.swipeView.setOnCardSlideListener(this);
        this.swipeView.setOnCardClickListener(this);
        this.cursorLayout = (NumberCursorLayout) findViewById(R.id.cursor_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets, scales and alphas each hold four entries. The first entry has offset 0, scale 0
        // and alpha 1, and the last has alpha 0.7.
        swipeView.setOffsets(new int[]{0,
                DPIUtil.getWidthByDesignValue720(128),
                DPIUtil.getWidthByDesignValue720(186),
                DPIUtil.getWidthByDesignValue720(186)
        });
        swipeView.setScales(new float[]{0F, 0.172F, 0.242F, 0.242F});
        swipeView.setAlphas(new float[]{1F, 1F, 1F, 0.7F});
        swipeView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCardClick(Object data) {
        if (data != null) {
            // Null data, data that is not a PicEntity, and cards without a jump are ignored.
            if (!(data instanceof PicEntity)) {
                return;
            }
            PicEntity cardEntity = (PicEntity) data;
            if (cardEntity.jump != null) {
                JumpUtil.execJump(getContext(), cardEntity.jump, 6);
                // The jump has already run, so any exception from the analytics call is swallowed
                // and printed only when Log.E is set.
                try {
                    JDMtaUtils.sendCommonData(getContext(),
                            "GoddessStyle_HeadCard",
                            cardEntity.jump.srv,
                            "",
                            GoddessStyleActivity.class.getName(),
                            Constants.channelId,
                            "",
                            "",
                            "GoddessStyle_Main"
                    );
                } catch (Throwable throwable) {
                    if (Log.E) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onCardSlide(boolean toLeft) {
        // A left slide rotates forward and a right slide backward. The counter then reads the new
        // first position; for example, position 2 shows 3.
        if (toLeft) {
            cardAdapter.rotateForward();
        } else {
            cardAdapter.rotateBackward();
        }
        cursorLayout.setCurrent(cardAdapter.getFirstPosition());
        // Sent on every completed slide, with no card-specific value.
        JDMtaUtils.sendCommonData(getContext(),
                "GoddessStyle_HeadCardSlide",
                "",
                "",
                GoddessStyleActivity.class.getName(),
                Constants.channelId,
                "",
                "",
                "GoddessStyle_Main"
        );
    }

}
