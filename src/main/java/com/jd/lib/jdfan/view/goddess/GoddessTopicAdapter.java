/*
 * Fills a horizontal row of topic cells from an array of topic entities; each cell is an image
 * with a title strip over a foreground graphic. Sizes are given in 720-wide design units and
 * converted by DPIUtil for the current screen. An optional keyword that is a hex color tints the
 * foreground. Clicks go through TopicClickListener to the caller's ItemClickListener, along with
 * the cell's position.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.jd.lib.jdfan.util.ViewUtils;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class GoddessTopicAdapter extends RecyclerView.Adapter<GoddessTopicAdapter.TopicViewHolder> {
    private Context context;
    private GoddessProductEntity.GoddessTopicEntity[] topics;
    private String keyword;
    /**
     * Read by TopicClickListener on each click, so it must be set through setItemClickListener
     * before any cell can be clicked.
     */
    ItemClickListener listener;
    public GoddessTopicAdapter(Context context, GoddessProductEntity.GoddessTopicEntity[] topics, String keyword) {
        this.context = context;
        this.keyword = keyword;
        if (topics != null) {
            this.topics = topics;
        }
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        GoddessProductEntity.GoddessTopicEntity entity = topics[position];
       if (entity != null){

           // The cell is 210 by 224 design units, and the image is a 210-unit square inside the
           // 224-unit-high frame.
           int imageSize = DPIUtil.getWidthByDesignValue720(210);
           int imgHeight = DPIUtil.getWidthByDesignValue720(224);
           RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imageSize, imgHeight);
           holder.itemView.setLayoutParams(params);
           LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imageSize, imgHeight);
           holder.frame.setLayoutParams(lParams);
           FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imageSize, imageSize);
           holder.image.setLayoutParams(imgParams);
         JDImageUtils.displayImage(entity.indexImage,holder.image);
           // The same 166 by 42 design-unit params go to both the foreground strip and the title,
           // so the text occupies the same box as the graphic.
           RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(166), DPIUtil.getWidthByDesignValue720(42));

           holder.foreground.setLayoutParams(textParam);
           holder.foreground.setScaleType(ImageView.ScaleType.FIT_XY);
           holder.title.setLayoutParams(textParam);

           // Only a string that ViewUtils.isHexColor accepts is parsed, so Color.parseColor gets a
           // color value. SRC_ATOP recolors the drawable's painted pixels and keeps its
           // transparent areas.
           if (keyword != null && ViewUtils.isHexColor(keyword)) {
               Drawable drawable = holder.foreground.getDrawable();
               drawable.setColorFilter(Color.parseColor(keyword), PorterDuff.Mode.SRC_ATOP);
           }
         holder.title.setText(entity.title);

           // 24 design units are converted to pixels and then back to dip, so the text scales with
           // screen width rather than with density alone.
           holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,( DPIUtil.px2dip(DPIUtil.getWidthByDesignValue720(24))));

           // A new listener on each bind captures the current position, so a recycled view reports
           // the row it now shows.
           holder.itemView.setOnClickListener(new TopicClickListener(this,position));
       }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.goddess_item_topic_grid, viewGroup, false);



        return new TopicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row always reports three cells, so topics must hold at least three entries because
        // onBindViewHolder indexes it by position.
        return 3;
    }

    final class TopicViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private SimpleDraweeView foreground;
        private FrameLayout frame;

        public TopicViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_img);
            foreground = (SimpleDraweeView) itemView.findViewById(R.id.goddess_item_foreground);
            title = (TextView) itemView.findViewById(R.id.tv_topic_title);
            frame = (FrameLayout) itemView.findViewById(R.id.frameLayout);
        }



    }
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Callback for topic cell clicks; it receives the adapter position of the clicked cell.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
