/*
 * Bridges card gestures to the adapter view. A fling starts a slide. An exited card is detached
 * and cached, then the stack is refreshed and the slide listener told. Taps reach the optional
 * click listener.
 */
package com.jd.lib.jdfan.view.view.carousel;

final class AdapterFlingListener implements CardTouchListener.FlingCallback {

    final SwipeFlingAdapterView adapterView;

    AdapterFlingListener(SwipeFlingAdapterView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public final void onCardExited(boolean toLeft) {
        adapterView.swiping = false;
        adapterView.removeViewInLayout(adapterView.topCardView);
        adapterView.cachedViews.add(adapterView.topCardView);
        adapterView.refreshCards();
        adapterView.cardSlideListener.onCardSlide(toLeft);
    }

    @Override
    public final void onCardFling(boolean toLeft) {
        // With zero or one item nothing slides. The swiping flag is cleared only in onCardExited,
        // so it blocks a second slide until the first card has left.
        if (this.adapterView.adapter.getCount() > 1 && !this.adapterView.swiping) {
            this.adapterView.swiping = true;
            if (toLeft) {
                this.adapterView.slideToNext();
                return;
            }
            this.adapterView.slideToPrevious();
        }
    }

    @Override
    public final void onCardTapped(Object data) {
        if (this.adapterView.cardClickListener != null) {
            this.adapterView.cardClickListener.onCardClick(data);
        }
    }
}
