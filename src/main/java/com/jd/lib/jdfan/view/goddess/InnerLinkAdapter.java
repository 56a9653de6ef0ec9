/*
 * Binds a list of inner-link goods to rows that each show a goods image and name, inflating one
 * layout per row. The list starts empty in the constructor, and the item count follows its size.
 * Each bound row gets an InnerLinkClickListener.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.InnerLinkEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class InnerLinkAdapter extends RecyclerView.Adapter<InnerLinkAdapter.InnerLinkViewHolder> {
    private Context context;
    /**
     * Never null, because the constructor creates it empty.
     */
    private List<InnerLinkEntity> goods;
    public InnerLinkAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<InnerLinkEntity>();
    }

    /**
     * position must be below goods.size(). Each bind attaches a new InnerLinkClickListener that
     * holds only the adapter.
     */
    @Override
    public void onBindViewHolder(InnerLinkViewHolder holder,  int position) {
        // Looks the entity up by position for each field, so the image URL and the name both come
        // from the same list entry.
        JDImageUtils.displayImage(goods.get(position).goods_url,holder.image);
        holder.goodsName.setText(goods.get(position).goods_name);
        holder.itemView.setOnClickListener(new InnerLinkClickListener(this));
    }

    @Override
    public InnerLinkViewHolder onCreateViewHolder(ViewGroup viewGroup,  int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself and
        // the parent's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.jdfan_man_innerlink_item, viewGroup, false);
        return new InnerLinkViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    final class InnerLinkViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView goodsName;

        public InnerLinkViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img_goods_logo);
            goodsName = (TextView) itemView.findViewById(R.id.txt_goods_name);
        }
    }
}
