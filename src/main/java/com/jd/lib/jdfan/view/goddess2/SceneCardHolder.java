/*
 * Shows a scene card as a one-row grid of three topic tiles taken from the product's subContents.
 * bind stores the config's main color in a static field, then builds a fresh SceneAdapter over the
 * topics and wires a SceneItemReportListener into it. The adapter reads that static color when it
 * tints each tile's background. Tile taps go through SceneItemJumpListener, which jumps to the
 * topic and then notifies the adapter's listener.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class SceneCardHolder extends GoddessBaseViewHolder {
    /**
     * Static because the static nested SceneAdapter reads it; every SceneCardHolder writes it on
     * bind, so all scene tiles share the color from the most recent bind.
     */
    private static String bgColor;
    private RecyclerView recyclerView;

    public SceneCardHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycleView);
    }

    @Override
    public final void bind(
            Context context,
            final GoddessProductAdapter callback,
            final GoddessProductEntity product,
            GoddessConfigEntity configEntity,
            final int position) {
        // Stored before the length check, so even a card skipped below updates the shared color.
        bgColor = configEntity.mainColor;

        // The adapter always reports three items and indexes topics directly, so fewer than three
        // subContents would go out of bounds; such a card returns early and its grid is left as it
        // was.
        if (product.subContents == null || product.subContents.length < 3) {
            return;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        // Recycled holders keep their decorations, so adding one only when none exist keeps the
        // spacing from stacking up on every bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration());
        }

        SceneAdapter adapter = new SceneAdapter(product.subContents);
        adapter.setListener(new SceneItemReportListener(this, callback, product, position));

        recyclerView.setAdapter(adapter);
    }

    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            // Each tile gets a right gap of design value 15 and no left gap, the last tile in the
            // row included.
            outRect.right = DPIUtil.getWidthByDesignValue750(15);
        }
    }

    public static final class SceneItemHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView name;
        private ImageView background;

        public SceneItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            background = itemView.findViewById(R.id.bg);
        }
    }

    public static final class SceneAdapter extends RecyclerView.Adapter<SceneItemHolder> {
        GoddessProductEntity.GoddessTopicEntity[] topics;

        @Override
        public final int getItemCount() {
            // Fixed at three to match the grid span; bind only creates an adapter when topics has
            // at least three entries.
            return 3;
        }

        @Override
        public final void onBindViewHolder(SceneItemHolder itemHolder, final int position) {
            JDImageUtils.displayImage(topics[position].indexImage, itemHolder.image);

            // The tint is applied only to a non-null string that ViewUtils accepts as hex, so
            // Color.parseColor is never handed a value it would reject.
            if (bgColor != null && ViewUtils.isHexColor(bgColor)) {
                itemHolder.background.setColorFilter(Color.parseColor(bgColor));
            }
            itemHolder.name.setText(topics[position].title);

            itemHolder.itemView.setOnClickListener(new SceneItemJumpListener(this, itemHolder, position));
        }

        @Override
        public final SceneItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jdfan_item_scene_item, parent, false);
            return new SceneItemHolder(inflate);
        }

        OnSceneItemClickListener listener;

        public final void setListener(OnSceneItemClickListener listener) {
            this.listener = listener;
        }

        public SceneAdapter(GoddessProductEntity.GoddessTopicEntity[] topics) {
            this.topics = topics;
        }

        public interface OnSceneItemClickListener {
            void onItemClick(int position);
        }
    }
}
