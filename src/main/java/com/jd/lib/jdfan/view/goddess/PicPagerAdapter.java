/*
 * Pages through picture cards in a ViewPager, each card showing an image, title, subtitle and
 * label from a PicEntity. Card holders are built once per position and cached in a SparseArray, so
 * revisiting a page reattaches the same view with fresh data. Page widths are fractions of the
 * screen width derived from the card width, and the last page is wider and shows a more area.
 * Clicks go to PicPagerClickListener with the page's entity.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ImageLoader;
import com.jd.lib.jdfan.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class PicPagerAdapter extends PagerAdapter {
    private List<PicEntity> pics;
    protected Context context;
    /**
     * Keyed by page position; entries are never removed, so each position keeps its holder and
     * views for the adapter's lifetime.
     */
    private SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();
    protected int  itemWidth ;
    protected int  itemHeight;

    /**
     * The given list is copied, so later changes by the caller do not alter the pages. It must not
     * be null, because addAll would throw.
     */
    public PicPagerAdapter(Context context,List<PicEntity> pics , int width , int height) {
        this.context = context;
        this.pics = new ArrayList<>();
        this.pics.addAll(pics);
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public int getCount() {
        return pics != null ? pics.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the card's item view as the page key, so identity comparison
        // matches a page to its view.
        return view == o;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView.ViewHolder viewHolder;
        // indexOfKey is negative only for positions never instantiated before, and only then is a
        // new holder inflated and sized.
        if (viewHolders.indexOfKey(position) < 0) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.man_swip_pic_item, container, false);
            PicViewHolder holder = new PicViewHolder(itemView);
            viewHolder = holder;
            holder.setPicLayoutParams(itemWidth,itemHeight);
            viewHolder.itemView.setTag(position);
            viewHolders.put(position, viewHolder);
        } else {
            viewHolder = viewHolders.get(position);
        }
        PicViewHolder holder = (PicViewHolder) viewHolder;
        // The guard lets a cached holder be added again without rebinding if the position is
        // beyond the current list.
        if (position < pics.size()){
      // Only the last card shows the more layout, so with one picture that single card shows it.
      if ( position == pics.size() - 1){
           holder.moreLayout.setVisibility(View.VISIBLE);
      }else{
          holder.moreLayout.setVisibility(View.GONE);
      }
            PicEntity entity = pics.get(position);
            if (TextUtils.isEmpty(entity.title)){
                // INVISIBLE rather than GONE keeps the title's space, so cards with and without
                // titles keep the same layout.
                holder.title.setVisibility( View.INVISIBLE);
                }else{
                holder.title.setVisibility( View.VISIBLE);
            }
            holder.title.setText(entity.title);
            holder.subtitle.setText(entity.subTitle);
            holder.label.setText(entity.name);
            ImageLoader.loadImage(holder.image,entity.imgUrl);
            holder.itemView.setOnClickListener(new PicPagerClickListener(this,entity));
        }
        // destroyItem removed this view from the container, so a cached holder's view can be added
        // again here.
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public float getPageWidth(int position) {
        float width;
        // Example where design units equal pixels on a 720-pixel-wide screen and itemWidth is 400:
        // a regular page is (400 + 50) / 720 = 0.625 of the width, and the last is (400 + 200) /
        // 720, about 0.833.
        if (position == pics.size() - 1){
            double v = itemWidth + DPIUtil.getWidthByDesignValue720(200) * 1.0;
            width = (float) (v / DPIUtil.getWidth());
        }else {
            double v = (itemWidth + DPIUtil.getWidthByDesignValue720(50) * 1.0);
            width = (float) (v / DPIUtil.getWidth());
        }

        return  width;
    }


    final class PicViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView label;
        private TextView subtitle;
        private RelativeLayout rootLayout;
        private FrameLayout shadow;
        private LinearLayout moreLayout;
        /**
         * The image is a fixed 420-unit square, independent of the card size passed to
         * setPicLayoutParams.
         */
        private int imageSize = DPIUtil.getWidthByDesignValue720(420);

        public PicViewHolder(View itemView){
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_babel_swipe_img);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            label = (TextView) itemView.findViewById(R.id.txt_label_name);
            subtitle = (TextView) itemView.findViewById(R.id.txt_subtitle);
            rootLayout = (RelativeLayout)itemView.findViewById(R.id.rel_layout);
            shadow = (FrameLayout) itemView.findViewById(R.id.shadow_bg);
            moreLayout = (LinearLayout)itemView.findViewById(R.id.layout_more);

        }

        public void setPicLayoutParams(int width,int height){
            // The shadow is 50 by 52 units larger than the card. Its padding of 25 + 25
            // horizontally and 10 + 42 vertically equals those extras, so the shadow's padded
            // interior is exactly the card's width by height.
            int shadowWidth = width + DPIUtil.getWidthByDesignValue720(50);
            int shadowHeight = height + DPIUtil.getWidthByDesignValue720(52);
            FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(shadowWidth, shadowHeight);
            shadow.setBackgroundResource(R.drawable.man_swipview_shadow);
            shadow.setLayoutParams(shadowParams);
            shadow.setPadding(DPIUtil.getWidthByDesignValue720(25), DPIUtil.getWidthByDesignValue720( 10), DPIUtil.getWidthByDesignValue720( 25), DPIUtil.getWidthByDesignValue720(42));
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
            rootLayout.setLayoutParams(rootParams);
            rootLayout.setBackgroundResource(R.drawable.jdfan_man_card_corners);
            // Centers the image in the card at the fixed square size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.i("PicPager", "setPicLayoutParams:item height:" + itemView.getHeight() + "pic height:" + image.getHeight());
        }

    }

}
