/*
 * Adapter-backed card stack. setAdapter registers a data observer, and any data change or
 * refreshCards call sets layoutPending and requests layout; onLayout then rebuilds every child in
 * layoutCards, recycling old children as convert views. The top card gets a CardTouchListener
 * built with an AdapterFlingListener on this view. Lower cards are placed by positionChild and
 * moved between layers by onFlingProgress, using the last laid-out origin; the fade runnables are
 * posted on this view's queue.
 */
package com.jd.lib.jdfan.view.view.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.jd.lib.jdfan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of up to maxVisible cards from the adapter, item 0 on top. Children are ordered bottom to
 * top, so the top card is the last child. Only the top card takes touches; a fling or
 * slideToNext/slideToPrevious moves it out, and the slide listener then rotates the adapter.
 */
public class SwipeFlingAdapterView extends BaseFlingAdapterView {

    public interface OnCardClickListener {
        void onCardClick(Object data);
    }

    public interface OnCardSlideListener {
        void onCardSlide(boolean toLeft);
    }

    /**
     * Read from max_visible, defaulting to 4; fewer cards are shown when the adapter has fewer
     * items.
     */
    int maxVisible;
    boolean vertical; // show_other_in_bottom: lower cards are offset downwards, not sideways
    boolean alphaEnabled;
    /**
     * Example: the card on layer 2 gets alpha 1 - 0.05 * 2 = 0.9.
     */
    float alphaStep = 0.05F;
    /**
     * -1 when no card is shown, which also makes the loop in onFlingProgress do nothing.
     */
    int topViewIndex = -1;
    /**
     * Overwritten for every child, so it ends as the top card's origin; onFlingProgress measures
     * all lower cards from it.
     */
    int originTop;
    int originLeft;

    boolean swiping;
    View topCardView;
    /**
     * Children removed by a rebuild wait here to be handed back as convert views; any left unused
     * stay cached.
     */
    List<View> cachedViews = new ArrayList<>();
    OnCardSlideListener cardSlideListener;
    OnCardClickListener cardClickListener;
    Adapter adapter;
    // 0 keeps the lower cards on their own layers, 1 moves each one layer up.
    float progress;
    /**
     * Passed to exitLeft and exitRight.
     */
    int duration = 300;

    private int offsetStep;
    private float scaleStep;
    private float rotationDegrees;
    private CardTouchListener cardTouchListener;
    /**
     * Starts true so the first layout after construction builds the cards.
     */
    private boolean layoutPending = true;
    private boolean slidingBack;
    /**
     * A single final instance, so the same observer can be unregistered later.
     */
    private final DataSetObserver dataSetObserver = new CardsObserver();
    private final Runnable fadeIn = new FadeInRunnable(this);
    private final Runnable fadeOut = new FadeOutRunnable(this);

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeFlingAdapterView, defStyle, 0);
        maxVisible = a.getInt(R.styleable.SwipeFlingAdapterView_max_visible, 4);
        offsetStep = a.getDimensionPixelOffset(R.styleable.SwipeFlingAdapterView_offset_step, 0);
        scaleStep = a.getFloat(R.styleable.SwipeFlingAdapterView_scale_step, 0F);
        rotationDegrees = a.getFloat(R.styleable.SwipeFlingAdapterView_rotation_degrees, 0F);
        vertical = a.getBoolean(R.styleable.SwipeFlingAdapterView_show_other_in_bottom, false);
        alphaEnabled = a.getBoolean(R.styleable.SwipeFlingAdapterView_show_other_with_alpha, false);
        a.recycle();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first so its data changes stop refreshing this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // With a null adapter, onLayout returns early, so this refresh leaves the current children
        // in place.
        refreshCards();
    }

    @Override
    public View getSelectedView() {
        return topCardView;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        cardClickListener = listener;
    }

    public void setOnCardSlideListener(OnCardSlideListener listener) {
        cardSlideListener = listener;
    }

    /**
     * Lays the cards out again on the next layout pass.
     */
    void refreshCards() {
        layoutPending = true;
        requestLayout();
    }

    /**
     * The lower cards move up one layer while the top card leaves to the left.
     */
    void slideToNext() {
        // progress is reset before the fade-in is queued, and removing a pending copy keeps at
        // most one queued.
        progress = 0F;
        removeCallbacks(fadeIn);
        post(fadeIn);
        // Requires an earlier layout with at least one card, because cardTouchListener is only
        // created then.
        cardTouchListener.exitLeft(duration);
    }

    /**
     * The top card stays until the previous card is laid out on top; the lower cards then come
     * down one layer from where they were.
     */
    void slideToPrevious() {
        // The flag waits for the next layout that rebuilds the cards, which needs layoutPending or
        // a bounds change.
        slidingBack = true;
        cardTouchListener.exitRight(duration);
    }

    void applyProgress(float progress) {
        onFlingProgress(progress);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Ordinary layout passes keep the children and their animation state; only a pending
        // refresh or a bounds change rebuilds.
        if (adapter == null || !(layoutPending || changed)) {
            return;
        }
        layoutPending = false;
        layoutCards();
        if (slidingBack) {
            slidingBack = false;
            // Example: with three cards topViewIndex is 2, so at progress 1 the deepest child is
            // drawn on layer 1 and the middle one on layer 0 before fading out.
            progress = 1F;
            applyProgress(progress);
            removeCallbacks(fadeOut);
            post(fadeOut);
        }
    }

    private void layoutCards() {
        // Every card goes back to the cache and is handed to the adapter again as convertView.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Caching from the last child puts the old top card first, and the rebuild takes from
            // the front starting at the deepest item; with children c2, c1, c0, item 2 gets c0 and
            // item 0 gets c2.
            cachedViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        topCardView = null;
        topViewIndex = -1;
        int count = Math.min(adapter.getCount(), maxVisible);
        // The deepest card is added first, so item 0 ends up as the last child, on top.
        for (int i = count - 1; i >= 0; i--) {
            View convertView = cachedViews.isEmpty() ? null : cachedViews.remove(0);
            View child = adapter.getView(i, convertView, this);
            // Recycled views may still carry an old touch listener or a drag's translation, scale
            // or alpha, so all are reset before reuse.
            child.setOnTouchListener(null);
            child.setTranslationX(0F);
            child.setTranslationY(0F);
            child.setScaleX(1F);
            child.setScaleY(1F);
            child.setAlpha(1F);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children without layout params are measured as wrap_content.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int marginLeft = 0;
            int marginTop = 0;
            int marginH = 0;
            int marginV = 0;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                marginLeft = mlp.leftMargin;
                marginTop = mlp.topMargin;
                marginH = mlp.leftMargin + mlp.rightMargin;
                marginV = mlp.topMargin + mlp.bottomMargin;
            }
            addViewInLayout(child, -1, lp, true);
            // Uses this view's own measure specs, less its padding and the child's margins.
            child.measure(getChildMeasureSpec(getWidthMeasureSpec(), getPaddingLeft() + getPaddingRight() + marginH, lp.width),
                    getChildMeasureSpec(getHeightMeasureSpec(), getPaddingTop() + getPaddingBottom() + marginV, lp.height));
            originLeft = getPaddingLeft() + marginLeft;
            originTop = getPaddingTop() + marginTop;
            child.layout(originLeft, originTop, originLeft + child.getMeasuredWidth(), originTop + child.getMeasuredHeight());
            // The layer offset is applied after layout, on top of the padding-and-margin origin.
            positionChild(child, i);
        }
        if (count > 0) {
            // Item 0 was added last, so it is the last child.
            topViewIndex = getChildCount() - 1;
            topCardView = getChildAt(topViewIndex);
            // The touch listener gets item 0's data and the configured rotation.
            cardTouchListener = new CardTouchListener(topCardView, adapter.getItem(0), rotationDegrees, new AdapterFlingListener(this));
            topCardView.setOnTouchListener(cardTouchListener);
        }
    }

    /**
     * Places a laid-out card on its layer (0 is the top card): offset, shrunk and, with alpha on,
     * faded by one step per layer.
     */
    protected void positionChild(View child, int dataIndex) {
        if (vertical) {
            child.offsetTopAndBottom(offsetStep * dataIndex);
        } else {
            child.offsetLeftAndRight(offsetStep * dataIndex);
        }
        child.setScaleX(1F - scaleStep * dataIndex);
        child.setScaleY(1F - scaleStep * dataIndex);
        if (alphaEnabled) {
            child.setAlpha(1F - alphaStep * dataIndex);
        }
    }

    /**
     * Moves every card below the top one from its layer towards the next layer up, by progress
     * (0 to 1, sign ignored).
     */
    protected void onFlingProgress(float progress) {
        progress = Math.abs(progress);
        for (int i = 0; i < topViewIndex; i++) {
            View child = getChildAt(i);
            // Example: with four cards topViewIndex is 3; the deepest child, i = 0, sits on layer
            // 3, and at progress 0.5 it moves to layer 2.5, offset (int) (20 * 2.5) = 50 with
            // offsetStep 20.
            float layer = topViewIndex - i - progress;
            int offset = (int) (offsetStep * layer);
            if (vertical) {
                // The offset is taken relative to the child's current edge, so the child ends at
                // originTop + offset however far it had moved before.
                child.offsetTopAndBottom(offset - child.getTop() + originTop);
            } else {
                child.offsetLeftAndRight(offset - child.getLeft() + originLeft);
            }
            child.setScaleX(1F - scaleStep * layer);
            child.setScaleY(1F - scaleStep * layer);
            if (alphaEnabled) {
                child.setAlpha(1F - alphaStep * layer);
            }
        }
    }

    /**
     * Both a change and an invalidation rebuild the whole stack on the next layout.
     */
    private final class CardsObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    }
}
