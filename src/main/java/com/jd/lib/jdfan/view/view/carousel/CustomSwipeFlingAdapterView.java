/*
 * Adds optional per-layer offset, scale and alpha tables to SwipeFlingAdapterView for the stacked
 * card layout. When offsets or scales are missing or shorter than maxVisible, both hooks hand off
 * to the superclass. Otherwise positionChild places each card by its layer, and onFlingProgress
 * moves the cards under the top one toward the layer above as the fling goes on. Alpha changes
 * only when alphaEnabled, taken from the alphas table when it is long enough and from an alphaStep
 * formula otherwise.
 */
package com.jd.lib.jdfan.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomSwipeFlingAdapterView extends SwipeFlingAdapterView {
	private int[] offsets;// 层叠布局偏移量
	private float[] scales;// 层叠布局缩放偏移量
	private float[] alphas;

	public CustomSwipeFlingAdapterView(Context context) {
		this(context, null);
	}

	public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void positionChild(View child, int dataIndex) {
		if (offsets == null || offsets.length < maxVisible || scales == null || scales.length < maxVisible) {
			super.positionChild(child, dataIndex);
			return;
		}

		// Cards outside 0 to maxVisible-1 are left where they are.
		if (dataIndex < 0 || dataIndex >= maxVisible) {
			return;
		}
		// Layers deeper than 3 reuse entry 3, so with maxVisible 6 a card at dataIndex 5 looks the
		// same as the one at index 3.
		int visualIndex = dataIndex > 3 ? 3 : dataIndex;// 视觉层级
		if (vertical) {
			child.offsetTopAndBottom(offsets[visualIndex]);
		} else {
			child.offsetLeftAndRight(offsets[visualIndex]);
		}
		// 缩放
		child.setScaleX(1f - scales[visualIndex]);
		child.setScaleY(1f - scales[visualIndex]);
		if (alphaEnabled) {
			if (alphas == null || alphas.length < maxVisible) {
				// The int cast turns 2^-1 into 0, so layer 0 stays fully opaque. With alphaStep
				// 0.1, layer 1 gets 0.9 and layer 2 gets 1 - 2*0.2 = 0.6.
				child.setAlpha(1f - (int) Math.pow(2, visualIndex - 1) * (alphaStep * visualIndex));
			} else {
				child.setAlpha(alphas[visualIndex]);
			}
		}
	}

	@Override
	protected final void onFlingProgress(float progress) {
		if (offsets == null || offsets.length < maxVisible || scales == null || scales.length < maxVisible) {
			super.onFlingProgress(progress);
			return;
		}

		int childCount = getChildCount();
		// With one child or none, there is nothing under the top card to move.
		if (childCount <= 1) {
			return;
		}
		int dataIndex;
		int layerIncrement;
		// Up to three cards under topViewIndex move, starting from the deepest. For example, with
		// 3 children and topViewIndex 2, child 0 is at layer 2 and child 1 at layer 1.
		if (childCount == 2) {
			dataIndex = topViewIndex - 1;
			layerIncrement = 1;
		} else if (childCount == 3) {
			dataIndex = topViewIndex - 2;
			layerIncrement = 2;
		} else {
			dataIndex = topViewIndex - 3;
			layerIncrement = 3;
		}
		// Dropping the sign makes flings in either direction move the stack the same way.
		progress = Math.abs(progress);// to positive
		for (int i = dataIndex; i < topViewIndex; i++, layerIncrement--) {
			View child = getChildAt(i);
			if (layerIncrement < maxVisible) {
				int offset;
				if (layerIncrement == 0) {
					offset = 0;
				} else {
					// Linear blend from this layer's offset at progress 0 to the layer above at 1.
					// With offsets {0,20,40}, layer 2 at progress 0.5 gives 20*0.5+20 = 30.
					offset = (int) ((offsets[layerIncrement] - offsets[layerIncrement - 1]) * (1f - progress) + offsets[layerIncrement - 1]);
				}
				if (vertical) {
					// The shift is relative to the current top, so the child ends up exactly
					// offset pixels from originTop.
					child.offsetTopAndBottom(offset - child.getTop() + originTop);
				} else {
					child.offsetLeftAndRight(offset - child.getLeft() + originLeft);
				}
				// 自定义 缩放
				float scale;
				if (layerIncrement == 0) {
					scale = 0f;
				} else {
					scale = (scales[layerIncrement] - scales[layerIncrement - 1]) * (1f - progress) + scales[layerIncrement - 1];
				}
				child.setScaleX(1f - scale);
				child.setScaleY(1f - scale);
			}
			if (alphaEnabled) {
				if (alphas == null || alphas.length < maxVisible || layerIncrement >= maxVisible) {
					// This formula is also used when the layer is past maxVisible. With alphaStep
					// 0.1, layer 2 at progress 0.5 gives 1 - 2*(0.1*1.5) = 0.7.
					child.setAlpha(1f - (int) Math.pow(2, layerIncrement - 1) * (alphaStep * (layerIncrement - progress)));
				} else {
					child.setAlpha((alphas[layerIncrement] - alphas[layerIncrement - 1]) * (1f - progress) + alphas[layerIncrement - 1]);
				}
			}
		}
	}

	/**
	 * The array reference is stored as given, with no relayout; later edits to the array show up
	 * at the next positionChild or fling.
	 */
	public final void setAlphas(float alphas[]) {
		this.alphas = alphas;
	}

	public final void setOffsets(int offsets[]) {
		this.offsets = offsets;
	}

	public final void setScales(float scales[]) {
		this.scales = scales;
	}
}
