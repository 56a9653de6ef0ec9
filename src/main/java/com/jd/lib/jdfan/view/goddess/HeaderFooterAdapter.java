/*
 * Base adapter that puts an optional header view before a subclass's data rows and an optional
 * footer view after them. Subclasses supply the data count, view types, holder creation and
 * binding in terms of data indexes. This class adds the fixed rows and shifts positions by one
 * when a header is present.
 */
package com.jd.lib.jdfan.view.goddess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter基类，添加Header View及Footer View
 *
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclass data view types must differ from these two values, or their rows would be treated
     * as the header or footer.
     */
    private static final int VIEW_TYPE_HEADER = 10001;
    private static final int VIEW_TYPE_FOOTER = 10002;

    // Header和Footer可为空
    private View headerView;
    private View footerView;

    public abstract int getDataCount();

    public abstract int getDataItemViewType(int position);

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Passing null removes the header; no change notification is sent from here.
     */
    public void setHeaderView(View header) {
        headerView = header;
    }

    public void setFooterView(View footer) {
        footerView = footer;
    }

    @Override
    public int getItemCount() {
        // Example: 4 data rows with both a header and a footer give 6 items.
        int count = getDataCount();

        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is the header even when it is also the last
        // item.
        if (position == 0 && headerView != null) {
            return VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1 && footerView != null) {
            return VIEW_TYPE_FOOTER;
        } else {
            // 数据位置较正
            return getDataItemViewType(position - (headerView == null ? 0 : 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // Header and footer holders wrap the stored views directly, and onBindViewHolder
                // leaves them unbound.
                viewHolder = new FixedViewHolder(headerView);
                break;

            case VIEW_TYPE_FOOTER:
                viewHolder = new FixedViewHolder(footerView);
                break;

            default:
                viewHolder = createDataViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Example with a header and 4 data rows: position 3 binds data index 2.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                break;

            case VIEW_TYPE_FOOTER:
                break;

            default:
                // 数据位置较正
                bindDataViewHolder(holder, position - (headerView == null ? 0 : 1));
                break;
        }
    }

    public final class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
