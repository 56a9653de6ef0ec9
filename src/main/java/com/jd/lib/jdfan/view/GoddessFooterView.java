/*
 * A list footer that shows one of four states (idle, loading, error with a retry button, all
 * loaded) by switching which of three child views is visible. Callers drive it through setState,
 * and getState returns the last value passed in. The retry button's click listener is built with
 * this view, and setRetryListener stores the callback in a package-visible field. Inside a
 * RecyclerView, the error state stretches the footer to the parent's height and every other state
 * wraps its content.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.common.Constants;
import com.weltetia.common.utils.ImageUtil;

/**
 * Description 滚动列表底部显示
 */
public class GoddessFooterView extends LinearLayout {
	private View loadingLayout; //进度条
	private View errorLayout;  //点击重新加载视图
	private TextView completedText; //全部加载完成

	/**
	 * Last value given to setState; initViews sets it to the idle value first.
	 */
	private int state;

	public interface OnRetryListener {
		public void onRetry();
	}

	OnRetryListener retryListener;

	public GoddessFooterView(Context context) {
		super(context);
		// The layout must be inflated before initViews, because initViews looks its children up by
		// id.
		ImageUtil.inflate(getContext(), R.layout.goddess_footer, this);
		initViews();
	}

	public GoddessFooterView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		ImageUtil.inflate(getContext(), R.layout.goddess_footer, this);
		initViews();
	}

	private void initViews() {
		loadingLayout =  findViewById(R.id.goddes_loading_layout);
		errorLayout =  findViewById(R.id.goddess_error_layout);
		completedText = (TextView) findViewById(R.id.gooddess_completed_tv);

		state = Constants.GOODDSS_FOOTER_STATE_NORMAL;

		((Button) findViewById(R.id.loading_error_but)).setOnClickListener(new FooterClickListener(this));

		// At construction the view has no layout params yet, so this call only sets visibility and
		// skips the height branch.
		setState(state);
	}

	public final void setState(int state) {
		// The value is stored even when it matches no case; the default branch then leaves every
		// child as it was.
		this.state =state;
		switch (state) {
			case Constants.GOODDSS_FOOTER_STATE_NORMAL:{ //等待加载，不显示任何内容
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				completedText.setVisibility(View.GONE);
				// The cast requires the footer to be a direct child of a RecyclerView, and params
				// stay null until the view is added to a parent.
				if (this.getLayoutParams() != null) {
					((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				break;
			}
			case Constants.GOODDSS_FOOTER_STATE_LOADING:{ //正在加载
				loadingLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				completedText.setVisibility(View.GONE);
				if (this.getLayoutParams() != null) {
					((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				break;
			}
			case Constants.GOODDSS_FOOTER_STATE_ERROR:{ //加载失败 点击重新加载
				loadingLayout.setVisibility(View.GONE);
				completedText.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				// Only the error state uses MATCH_PARENT, and every other case resets the height
				// to WRAP_CONTENT, so leaving the error state shrinks the footer again.
				if (this.getLayoutParams() != null) {
					((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
				}
				break;
			}
			case Constants.GOODDSS_FOOTER_STATE_COMPLETE:{ //加载完成
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				completedText.setVisibility(View.VISIBLE);
				if (this.getLayoutParams() != null) {
					((RecyclerView.LayoutParams) getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	public final void setRetryListener(OnRetryListener listener) {
		this.retryListener = listener;
	}

	public final int getState() {
		return state;
	}
}
