/*
 * Shows a set of tabs as pages, each page being a ProductGridLayout driven by a
 * GoddessFloorPresenter. Views, presenters and product adapters are cached by position in
 * SparseArrays, so a page built once is reused when the pager asks for it again. destroyItem only
 * detaches the view and saves its scroll spot as "index_top", which instantiateItem parses to
 * restore the scroll. selectPage marks the current tab and makes its presenter report exposure,
 * while isPageAtTop and onPageChanged answer the nested scrolling parent.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdfan.floor.GoddessFloorPresenter;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.entity.FloorEntity;
import com.jd.lib.jdfan.entity.GoddessTabEntity;
import com.jd.lib.jdfan.view.view.ProductGridLayout;
import com.jd.lib.jdfan.view.view.nesting.NestedPagerAdapter;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class GoddessTabPagerAdapter extends NestedPagerAdapter {

    private BaseActivity activity;

    /**
     * One presenter per tab position; once one is created for a position, it is kept and rebound
     * instead of being created again.
     */
    private SparseArray<GoddessFloorPresenter> presenters = new SparseArray<>();
    private SparseArray<ProductGridLayout> views;

    /**
     * Saved scroll state per position as "index_top", e.g. "5_-120" means item 5 was first visible
     * with its top 120 px above the list.
     */
    private SparseArray<String> scrollPositions = new SparseArray<>();

    /**
     * Set by selectPage; a presenter set up while its position equals this value is told it is the
     * current tab.
     */
    public int currentPosition = 0;

    private ArrayList<GoddessTabEntity> tabs;
    private SparseArray<GoddessProductAdapter> adapters = new SparseArray<>();

    private FloorEntity floor;

    public GoddessTabPagerAdapter(BaseActivity activity, List<GoddessTabEntity> tabList, FloorEntity floorInfo) {
        this.activity = activity;
        this.views = new SparseArray<>();
        // The tabs are copied, so later changes to the caller's list don't change the page count;
        // a null list gives zero pages.
        this.tabs = new ArrayList<>();
        this.floor = floorInfo;
        if (tabList != null) {
            tabs.addAll(tabList);
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Positions at or past the tab count get an empty title instead of throwing.
        if (position < tabs.size()) {
            return tabs.get(position).title;
        }

        return "";
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ProductGridLayout view;

        // Views are never removed from this cache, so a page that was built once is reused as it
        // is.
        if (views.indexOfKey(position) >= 0) {
            view = views.get(position);
        } else {
            view = new ProductGridLayout(activity, floor.appearance);

            if (presenters.indexOfKey(position) >= 0) {
                presenters.get(position).bind(view);
            } else {
                // The session id is only available when the host is a GoddessStyleActivity; other
                // hosts pass null.
                String session = (activity instanceof GoddessStyleActivity) ? ((GoddessStyleActivity) activity).getSessionId() : null;
                GoddessFloorPresenter presenter = new GoddessFloorPresenter(activity, session);
                presenter.bind(view);
                presenter.setup(tabs.get(position), position, (position == currentPosition), floor.configEntity, floor.source);
                presenters.put(position, presenter);
            }
            views.put(position, view);

            // The page's list must use a GoddessProductAdapter, or this cast fails.
            adapters.put(position, (GoddessProductAdapter) view.getRecyclerView().getAdapter());
        }
        RecyclerView recyclerView = view.getRecyclerView();
        String scrollPosition = scrollPositions.get(position);
        // The restore also runs for cached views, because the pager calls instantiateItem again
        // after destroyItem.
        if (!TextUtils.isEmpty(scrollPosition)) {
            try {
                // "5_-120" parses to item 5 and offset -120. The index is checked against the
                // current item count, and any parse error, such as a missing '_', is swallowed and
                // leaves the list where it was.
                int firstVisibleItemPosition = Integer.parseInt(scrollPosition.substring(0, scrollPosition.indexOf('_')));
                if (firstVisibleItemPosition < recyclerView.getAdapter().getItemCount()) {
                    int offset = Integer.parseInt(scrollPosition.substring(scrollPosition.indexOf('_') + 1));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisibleItemPosition, offset);
                }
            } catch (Exception ignored) {
            }
        }

        container.addView(view);

        return view;
    }

    @Override
    public boolean isPageAtTop(int position) {
        // A page that has not been built counts as being at the top; otherwise, at the top means
        // the list cannot scroll further up.
        return views.get(position) == null || !ViewCompat.canScrollVertically(views.get(position).getRecyclerView(), -1);
    }

    @Override
    public void onPageChanged(int position) {
        // Only pages that are already built are reset to their first item.
        if (views.get(position) != null)
            views.get(position).getRecyclerView().scrollToPosition(0);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ProductGridLayout) {
            RecyclerView recyclerView = ((ProductGridLayout) object).getRecyclerView();
            // The scroll spot is saved before the view is removed; a null value, for example when
            // the list has no LinearLayoutManager, means nothing is restored later.
            scrollPositions.put(position, saveScrollPosition(recyclerView));
        }
        container.removeView((View) object);
    }

    private static String saveScrollPosition(RecyclerView list) {
        String position = null;
        if (null == list) {
            return position;
        }
        try {
            // The top of the first attached child gives the offset; an empty list uses 0.
            View c = list.getChildAt(0);
            int top = 0;
            if (c != null) {
                top = c.getTop();
            }
            int firstVisibleItemPosition = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();//返回当前可视区域第一个item的position
            position = firstVisibleItemPosition + "_" + top;
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void selectPage(int position) {
        currentPosition = position;
        GoddessFloorPresenter presenter = presenters.get(currentPosition);
        if (presenter != null) {
            // Exposure is enabled and then reported right away, so the newly shown tab reports
            // what it already shows; nothing happens if its page has not been built yet.
            presenter.enableExposure();
            presenter.reportExposure();
        }
    }

    public final ProductGridLayout getPageView(int position) {
        return views.get(position);
    }
}
