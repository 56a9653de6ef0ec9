/*
 * Pages picture cards in a pager: the constructor copies the pictures and fixes card size and
 * label tint, instantiateItem builds or reuses a cached holder per position and fills it from that
 * position's PicEntity, and getPageWidth makes each page narrower than the screen so neighbouring
 * pages stay in view. Each page's view is its own key object, so isViewFromObject compares by
 * identity and destroyItem just detaches the view. Holders live in holderCache for the adapter's
 * lifetime and are sized only once, when first inflated.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class PicSwipeAdapter extends PagerAdapter {

    protected int itemWidth;

    protected int itemHeight;

    protected Context context;

    /**
     * Tints every label background; holds "#E687D9" unless the constructor gets a non-empty value
     * that ViewUtils.isHexColor accepts.
     */
    private String swipeColor;

    public PicSwipeAdapter(Context context, List<PicEntity> itemList, int itemWidth, int itemHeight, String swipeColor) {
        this.context = context;
        this.picList = new ArrayList<>();
        // itemList must be non-null, since addAll on null throws; later changes to the caller's
        // list do not reach the pager.
        this.picList.addAll(itemList);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.swipeColor = "#E687D9";
        if(!TextUtils.isEmpty(swipeColor) && ViewUtils.isHexColor(swipeColor)){
            this.swipeColor = swipeColor;
        }
    }

    /**
     * Holds the views of one page; the pager keeps it in holderCache rather than recycling it.
     */
    final class PicViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private LinearLayout layout;
        private LinearLayout titleLayout;
        private TextView title;
        private TextView subTitle;
        private LinearLayout labelLayout;
        private TextView labelName;
        private FrameLayout labelFrame;
        private LinearLayout moreLayout;
        private FrameLayout shadowView;

        public PicViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_babel_swipe_img);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            subTitle = (TextView) itemView.findViewById(R.id.txt_subtitle);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
            labelName = (TextView) itemView.findViewById(R.id.txt_label_name);
            labelFrame = (FrameLayout) itemView.findViewById(R.id.label_frame);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.layout_more);
            shadowView = (FrameLayout)itemView.findViewById(R.id.shadow_bg);
        }

        /**
         * Sizes a page around a card of width by height: the shadow frame is 50 design units wider
         * and 52 taller than the card, e.g. 496 × 600 at 720 px 1:1 scale gives 546 × 652, with
         * padding of 25 at the sides, 10 on top and 42 below. The image is a width × width square
         * with rounded top corners, and the label frame sits 378 units down.
         */
        public void applyLayoutParams(int width, int height){
            int shaderMargin = 50;

            int shadowMargin = 25;

            int shaderWidth = width+DPIUtil.getWidthByDesignValue720(shaderMargin);

            int shaderHeight = height+DPIUtil.getWidthByDesignValue720(shaderMargin+2);

            FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shaderWidth,shaderHeight);

            shadowView.setBackgroundResource(R.drawable.man_swipview_shadow);
            shadowView.setLayoutParams(shadowParams);
            shadowView.setPadding(DPIUtil.getWidthByDesignValue720(shadowMargin),DPIUtil.getWidthByDesignValue720(25-15),DPIUtil.getWidthByDesignValue720(shadowMargin),
                    DPIUtil.getWidthByDesignValue720(shadowMargin+17));

            ViewUtils.setTopCornerRadius(image, DPIUtil.getWidthByDesignValue720(12),DPIUtil.getWidthByDesignValue720(12));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
            layout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
            titleLayout.setLayoutParams(titleParams);

            FrameLayout.LayoutParams labelFrameParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DPIUtil.getWidthByDesignValue720(80));
            labelFrameParams.setMargins(0, DPIUtil.getWidthByDesignValue720(378), 0, 0);
            labelFrame.setLayoutParams(labelFrameParams);

            FrameLayout.LayoutParams labelLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DPIUtil.getWidthByDesignValue720(54));
            labelLayout.setLayoutParams(labelLayoutParams);
            labelLayout.setPadding(DPIUtil.getWidthByDesignValue720(26), DPIUtil.getWidthByDesignValue720(10),
                    DPIUtil.getWidthByDesignValue720(34), DPIUtil.getWidthByDesignValue720(0));
            // The label's background must be a GradientDrawable or this cast throws; it is tinted
            // with swipeColor in SRC_ATOP mode, which keeps its shape and replaces its color.
            GradientDrawable drawable = (GradientDrawable) labelLayout.getBackground();
            drawable.setColorFilter(Color.parseColor(swipeColor), PorterDuff.Mode.SRC_ATOP);
            labelLayout.setBackgroundDrawable(drawable);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width,width);
            image.setLayoutParams(imageParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


    /**
     * Keyed by page position and never pruned, so each position inflates and sizes its views once
     * and later visits reuse them.
     */
    private SparseArray<RecyclerView.ViewHolder> holderCache = new SparseArray<>();
    private List<PicEntity> picList;

    @Override
    public int getCount() {
        return picList != null ? picList.size() : 0;
    }

    /**
     * instantiateItem returns the page view itself as the key object, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView.ViewHolder holder;
        if (holderCache.indexOfKey(position) < 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.goddess_swip_pic_item, container,false);
            holder = new PicViewHolder(itemView);
            ((PicViewHolder)holder).applyLayoutParams(itemWidth,itemHeight);

            holderCache.put(position, holder);
        } else {
            holder = holderCache.get(position);
        }

        PicViewHolder picViewHolder = (PicViewHolder) holder;
        if (position <= picList.size()) {

            // Only the last page shows the "more" layout; every other page hides it.
            if (position == picList.size() - 1)//最右一帧显示查看更多样式
                picViewHolder.moreLayout.setVisibility(View.VISIBLE);
            else
                picViewHolder.moreLayout.setVisibility(View.GONE);

            PicEntity picEntity = picList.get(position);
            picViewHolder.title.setText(picEntity.title);
            picViewHolder.subTitle.setText(picEntity.subTitle);

            // The label is hidden when the entity has no name, but its text is still set.
            if (TextUtils.isEmpty(picEntity.name))
                picViewHolder.labelLayout.setVisibility(View.GONE);
            else
                picViewHolder.labelLayout.setVisibility(View.VISIBLE);

            picViewHolder.labelName.setText(picEntity.name);


            JDImageUtils.displayImage(picList.get(position).imgUrl, picViewHolder.image);
            // A new listener is attached on every instantiation, replacing the previous one on a
            // reused view.
            picViewHolder.itemView.setOnClickListener(new PicClickListener(this, picEntity));
        }
        // A cached view is removed from the container in destroyItem before the pager asks for it
        // again, which addView needs since a view can have only one parent.
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * Returns the page width as a fraction of the screen width, which treats the pager as full
     * width. E.g. a 720 px screen at 1:1 design scale with itemWidth 496 gives (496 + 50) / 720 ≈
     * 0.76, and (496 + 200) / 720 ≈ 0.97 for the last page.
     */
    @Override
    public float getPageWidth(int position) {

        if(position == picList.size()-1){//最后一页
            return (float)((itemWidth+DPIUtil.getWidthByDesignValue720(200)*1.0)/ DPIUtil.getWidth());
        }
        return (float)((itemWidth+DPIUtil.getWidthByDesignValue720(50)*1.0)/ DPIUtil.getWidth());
    }

}
