/*
 * Carousel view that reports each page selection to an optional BannerSlideListener after the base
 * carousel's own handling; with no listener set, page changes behave as in the base class.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;

/**
 * 购物女神轮播图控件
 */
public class GoddessCarouseFigureView extends CarouselFigureView {
	private BannerSlideListener listener;
	public GoddessCarouseFigureView(Context context)
	{
		super(context);
	}

	public GoddessCarouseFigureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The listener is told only that a slide happened, not which position was selected.
	 */
	@Override
	public void onPageSelected(int position)
	{
		super.onPageSelected(position);
		if (listener != null) {
			listener.onBannerSlide();
		}
	}

	public final void setPageSelectedListener(BannerSlideListener listener) {
		this.listener = listener;
	}
}
