/*
 * Shows recommended goods as a grid, using the header and footer support of HeaderFooterAdapter;
 * all data rows use one item layout. updateGoods replaces the data and the image base URL. Binding
 * builds each picture URL from that base, sizes a square foreground from the screen width, and
 * wires a RecommendClickListener with the item and its data index. When attached to a
 * GridLayoutManager, the adapter installs RecommendSpanSizeLookup so the header fills a row.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.RecommendGoodsEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends HeaderFooterAdapter {

    /**
     * Differs from the header and footer types in HeaderFooterAdapter, so data rows are never
     * taken for them.
     */
    private static final int VIEW_TYPE_ITEM = 10003;

    private List<RecommendGoodsEntity> goods;
    private String imageBaseUrl;
    Context context;
    /**
     * Passed unchanged to click analytics by RecommendClickListener.
     */
    String source;
    public RecommendAdapter(Context context,String source) {
        goods = new ArrayList<RecommendGoodsEntity>();
        this.context = context;
        this.source = source;
    }

    public void updateGoods(List<RecommendGoodsEntity> goods, String imageBaseUrl) {
        // Null or empty input is ignored, and the current goods and base URL stay shown.
        if (goods == null || goods.size() == 0) {
            return;
        }
        // Stores the caller's list itself, not a copy.
        this.goods = goods;
        this.imageBaseUrl = imageBaseUrl;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.goddess_recommend_item, parent, false);

                viewHolder = new RecommendViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is already a data index, shifted past the header by HeaderFooterAdapter.
        RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
        RecommendGoodsEntity recommendGoodsEntity = goods.get(position);
        // Two squares per row: subtract 50dp of spacing from the screen width and halve. Example:
        // a 1080px screen at density 3 gives (1080 - 150) / 2 = 465px.
        int imageSize = (DPIUtil.getWidth() - DPIUtil.dip2px(50)) / 2;

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // Even data indexes get an 18dp left margin and odd ones 7dp, alternating across the two
        // squares per row.
        if (position % 2 == 0) {
            params2.leftMargin = DPIUtil.dip2px(18);
        } else {
            params2.leftMargin = DPIUtil.dip2px(7);
        }
        recommendHolder.foreground.setLayoutParams(params2);
        // imageBaseUrl is prefixed directly, so goodPic must be the path relative to it.
        JDImageUtils.displayImage(this.imageBaseUrl + recommendGoodsEntity.goodPic,recommendHolder.picture);
        recommendHolder.title.setText(recommendGoodsEntity.recommendTheme);
        recommendHolder.starNum.setText(context.getString(R.string.goddess_good_star_num, recommendGoodsEntity.likeNum));

        recommendHolder.root.setOnClickListener(new RecommendClickListener(this,recommendGoodsEntity,position));

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept and consulted for every row that is not the header.
            GridLayoutManager.SpanSizeLookup lookUp = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new RecommendSpanSizeLookup(this,gridManager,lookUp));
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    @Override
    public int getDataCount() {
        return goods.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    final class RecommendViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView picture;
        TextView title;
        TextView starNum;
        View root;
        FrameLayout foreground;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            starNum = (TextView) itemView.findViewById(R.id.tv_star_num);
            title = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            picture = (SimpleDraweeView) itemView.findViewById(R.id.iv_good_pic);

            foreground = (FrameLayout) itemView.findViewById(R.id.fl_fg);
        }
    }
}
