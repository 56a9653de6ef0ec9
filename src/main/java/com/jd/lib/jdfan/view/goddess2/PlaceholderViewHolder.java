/*
 * Bare holder that only wraps its item view and has no binding logic.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
