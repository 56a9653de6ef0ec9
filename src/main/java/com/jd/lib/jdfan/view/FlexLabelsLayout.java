/*
 * Lays label TextViews out left to right in one visible row and opens a tag page when one is
 * tapped. addLabels inflates a view for each of up to six labels; onMeasure records, for each
 * child, the width still free before it and sets the height, and onLayout reads those entries to
 * place only first-row children that fit. A tap builds a jump from the label and subPosition and
 * sends a tracking event with sourcePage and mtaPage, so setSubPosition must be called before taps
 * do anything.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.entity.LabelEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:   标签排列view
 *
 */

public class FlexLabelsLayout extends RelativeLayout {

	/**
	 * Both gaps fall back to 10 px when the XML attribute is absent.
	 */
	private int					rowSpace;
	private int					horizontalSpace;
	private List<String>		texts			= new ArrayList<String>();
	/**
	 * While it stays -1, onLabelClicked does nothing.
	 */
	private int					subPosition		= -1;												//标签对应位置
	private Context				context;
	/**
	 * Holds one entry per child from the latest measure pass, indexed like the children; onLayout
	 * relies on it having at least as many entries as there are children.
	 */
	private List<Integer>		remainingWidths;
	private String mtaPage;
	private String sourcePage;

	public FlexLabelsLayout(Context context) {
		this(context, null);
	}

	public FlexLabelsLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlexLabelsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		remainingWidths = new ArrayList<>();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexLabelsLayout);
		horizontalSpace = typedArray.getDimensionPixelSize(R.styleable.FlexLabelsLayout_leftAndRightSpace,
						10);
		rowSpace = typedArray.getDimensionPixelSize(R.styleable.FlexLabelsLayout_rowSpace, 10);
		typedArray.recycle();
	}

	/**
	 * 修改布局大小
	 *
	 * @param widthMeasureSpec  宽度的测量要求+mode模式
	 * @param heightMeasureSpec 高度的测量要求+mode模式
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Available width for labels, excluding the horizontal padding.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int rowNum = 1;
		int currentLeftWidth = widthSize;
		int childHeight = 0;
		// Refilled on every pass, whatever the height mode, since onLayout reads one entry per
		// child.
		remainingWidths.clear();
		if (count > 0) { // 自己计算高度
			currentLeftWidth = widthSize;
			for (int i = 0; i < count; i++) {
				View childView = getChildAt(i);
				int childWidth = childView.getMeasuredWidth();
				Log.v("FlexLabelsLayout", "标签宽度:" + childWidth + " 行数：" + rowNum + "  剩余宽度："+ currentLeftWidth);
				// With width 300, gap 10 and labels 120 wide, the entries are 300, 170, 40, and
				// the third label wraps.
				remainingWidths.add(currentLeftWidth);
				// A label that does not fit the remaining width starts a new row, and the new
				// row's remainder is the full width minus that label.
				if (currentLeftWidth < childWidth) {
					rowNum = rowNum + 1;
					currentLeftWidth = widthSize - childWidth;
				} else {
					currentLeftWidth = currentLeftWidth - childWidth;
				}

				// Each label reserves horizontalSpace after it, even at a row end, so the gap
				// counts against the next fit test.
				currentLeftWidth = currentLeftWidth - horizontalSpace;
			}
			// The height is only the first child's height, a single row, whatever rowNum reaches.
			// With no children, or when the first child is exactly as wide as the available width,
			// the height stays 0.
			childHeight = getChildAt(0).getMeasuredHeight();
			int singleWidth = getChildAt(0).getMeasuredWidth();

			// 只显示一行，首个标签占满整行时不显示
			if (singleWidth != widthSize) {
				height = childHeight;
			}
			Log.v("FlexLabelsLayout", "总高度:" + height + " 行数：" + rowNum + "  标签高度：" + childHeight);
		}
		// An exact height from the parent replaces the computed one, even 0.
		if (heightMode == MeasureSpec.EXACTLY) { // 精确高度
			height = heightSize;
		}
		// The width always takes the available width, whatever the width mode.
		width = widthSize;
		setMeasuredDimension(width, height);
	}

	/**
	 * 对内部的view进行布局
	 *
	 * @param changed true
	 * @param l       左边位置 父view的左边
	 * @param t       顶部位置 父view的顶部
	 * @param r       右边位置 父view的右边
	 * @param b       底部位置 父view的底部
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int startLeft = 0;
		int startTop = 0;
		int row = 0;
		for (int i = 0; i < getChildCount(); i++) { // 设置字控件占据区域的值
			View aChild = getChildAt(i);
			int childWidth = aChild.getMeasuredWidth();
			int childHeight = aChild.getMeasuredHeight();
			int right = startLeft + childWidth;
			// top and buttom carry one extra childHeight that is subtracted at layout. With
			// childHeight 40 and rowSpace 10, row 1 gives 90 and 130, which become 50 and 90.
			int top = startTop + childHeight + (row) * (childHeight + rowSpace);
			int buttom = childHeight + row * (childHeight + rowSpace) + childHeight;
			// Wraps when the label's right edge would pass r minus horizontalSpace.
			if (right > r - horizontalSpace) { // 放不下，就放在下一行
				row++;
				startLeft = 0;
				top = startTop + childHeight + (row) * (childHeight + rowSpace);
				buttom = childHeight + row * (childHeight + rowSpace) + childHeight;
				right = startLeft + childWidth;
			}
			Log.d("FlexLabelsLayout","left = "+(right-childWidth)+" top = "+(top-childHeight)+" right = "+ right+" botom = "+(buttom-childHeight) +" r = "+r+" row=="+row);
			// The gap is added to both edges here and subtracted again in layout, so a child spans
			// startLeft to startLeft plus its width. With labels 120 wide and gap 10, they start
			// at 0 and 130.
			int left = startLeft + horizontalSpace;
			right = right + horizontalSpace;
			// Only first-row children whose recorded remaining width exceeds their own width are
			// laid out. With entries 300, 170 and 40 and labels 120 wide, the third is not laid
			// out here.
			if (row == 0) {
				int remainingWidth = remainingWidths.get(i);
				if (remainingWidth > childWidth) {
					aChild.layout(left - horizontalSpace, top - childHeight, right - horizontalSpace, buttom - childHeight);
				}
			}
			startLeft = right;
		}
	}

	/**
	 * 添加标签并设置点击事件
	 *
	 * @param labels 标签
	 */
	public final void addLabels(final List<LabelEntity> labels) {
		// A null list returns early; an empty list simply adds nothing.
		if (labels == null || labels.size() <0) {
			return;
		}
		LayoutInflater	inflater	= LayoutInflater.from(context);
		// Labels beyond the sixth are ignored.
		int length = labels.size()>6?6:labels.size();
		for (int i = 0; i < length; i++) {
				TextView		textView	= (TextView) inflater.inflate(R.layout.goddess_details_labels_textview,null);
				textView.setMaxLines(1);
				// A label with a null name keeps the text from the inflated layout.
				if (labels.get(i).name != null) {
					textView.setText(labels.get(i).name);
				}
				// Captures the label's index, so the click opens the right label even when earlier
				// labels were skipped and child indices no longer match.
				final int textPosition = i;
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onLabelClicked(labels.get(textPosition));
					}
				});
				// Only labels with visible text become children, and only those are measured and
				// laid out.
				if (textView.getText().toString().length() > 0) {
					addView(textView);
				}

		}


	}

	/**
	 * 设置标签对应的位置
	 *
	 * @param index 标签对应位置
	 */
	public final void setSubPosition(int index) {
		subPosition = index;
	}


	public final void setMtaPage(String mtaPage) {
		this.mtaPage = mtaPage;
	}
	/**
	 * Builds a jump with des "worthbuy_tag" and JSON params holding the tag's id, name, priceShow
	 * and subPosition, executes it, then sends tracking data. Label null, or subPosition still at
	 * -1, does nothing.
	 */
	public final void onLabelClicked(LabelEntity label) {
		if (subPosition != -1) {
			if (label != null) {
				JumpEntity jump = new JumpEntity();
				JDJSONObject object = new JDJSONObject();
				jump.des = "worthbuy_tag";
				jump.srv = "";
				object.put("tagId",label.id);
				object.put("tagName",label.name);
				object.put("tagSubPosition",subPosition);
				object.put("priceShow",label.priceShow);
				jump.params = object.toJSONString();
				JumpUtil.execJump(getContext(),jump,0);
				// The tracking value is sourcePage, an underscore, then the label name, e.g.
				// "home_dress"; an unset sourcePage is appended as the text "null".
				StringBuilder builder = new StringBuilder();
				builder.append(sourcePage);
				builder.append("_");
				builder.append(label.name);
				JDMtaUtils.sendCommonData(getContext(),"GoddessStyle_DetailTag", builder.toString(),
								"", GoddessStyleActivity.class.getName(), mtaPage, "", "", "GoddessStyle_Detail");
			}
		}
	}

	/**
	 * Used only as the prefix of the tracking value sent on label taps.
	 */
	public final void setSourcePage(String page) {
		this.sourcePage = page;
	}
}
