/*
 * Supplies data items to a RecyclerView through HeaderFooterAdapter's data hooks. appendProducts
 * filters incoming entities and stores them, getDataItemViewType maps each entity's appearance
 * code to a view type, createDataViewHolder inflates the matching layout and holder, and
 * bindDataViewHolder hands the entity, config and this adapter to the holder, optionally recording
 * an exposure. The report methods and setAuthorClick send click-tracking events whose parameters
 * combine tag, source, channel id and entity fields. When attached to a grid, a
 * GoddessSpanSizeLookup is installed so some view types span the whole row. The product list and
 * the per-list load counter are shared state that clearProducts resets together.
 */
package com.jd.lib.jdfan.view.goddess;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.activity.GoddessStyleActivity;
import com.jd.lib.jdfan.common.Constants;
import com.jd.lib.jdfan.common.GoddessMaiDianCtrl;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess2.AlbumHolder;
import com.jd.lib.jdfan.view.goddess2.CollocationHolder;
import com.jd.lib.jdfan.view.goddess2.GoddessBaseViewHolder;
import com.jd.lib.jdfan.view.goddess2.GoddessVideoHolder;
import com.jd.lib.jdfan.view.goddess2.GoddessViewHolder;
import com.jd.lib.jdfan.view.goddess2.ImageGroupHolder;
import com.jd.lib.jdfan.view.goddess2.ImageTextViewHolder;
import com.jd.lib.jdfan.view.goddess2.ImageViewHolder;
import com.jd.lib.jdfan.view.goddess2.MultiImageViewHolder;
import com.jd.lib.jdfan.view.goddess2.PriceViewHolder;
import com.jd.lib.jdfan.view.goddess2.ProductCardHolder;
import com.jd.lib.jdfan.view.goddess2.ProductCardViewHolder;
import com.jd.lib.jdfan.view.goddess2.ProductPriceHolder;
import com.jd.lib.jdfan.view.goddess2.SceneCardHolder;
import com.jd.lib.jdfan.view.goddess2.ShopCardHolder;
import com.jd.lib.jdfan.view.goddess2.ShopViewHolder;
import com.jd.lib.jdfan.view.goddess2.SingleImageViewHolder;
import com.jd.lib.jdfan.view.goddess2.TextAuthorViewHolder;
import com.jd.lib.jdfan.view.goddess2.TopicViewHolder;
import com.jd.lib.jdfan.view.goddess2.VideoGoddessViewHolder;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoddessProductAdapter extends HeaderFooterAdapter {

    /**
     * Public and mixed into most tracking strings, so changing it after construction changes the
     * parameters of later reports and exposures.
     */
    public String tag;


    /**
     * Used for inflating, for the jump in AuthorClickListener and for every tracking call.
     */
    Context context;
    private String source;

    /**
     * Stays null when the constructor gets null; it is passed as is to every holder's bind.
     */
    private GoddessConfigEntity config;

    /**
     * Holds only entities that passed appendProducts' checks; data positions index directly into
     * it.
     */
    private List<GoddessProductEntity> products = new ArrayList<>();

    /**
     * Running count of entities appended per list id; this adapter only reads and writes the entry
     * for its own listId, and clearProducts empties it.
     */
    private SparseArray<Integer> loadedCounts = new SparseArray<>();

    private int listId;

    private LayoutInflater inflater;

    /**
     * Half of what is left of the screen width after 80 design units; e.g. a 720 px screen at 1:1
     * design scale gives (720 - 80) / 2 = 320.
     */
    private int sidePadding = (DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(80)) / 2;
    private int itemWidth = DPIUtil.getWidthByDesignValue720(496);


    /**
     * Only a GridLayoutManager is changed; any other layout manager keeps its own sizing.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            // The current lookup is read before it is replaced so the new lookup can fall back to
            // it for items it does not force to full width.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GoddessSpanSizeLookup(this, gridLayoutManager, spanSizeLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Off by default; while off, bindDataViewHolder records no exposure.
     */
    private boolean exposureEnabled;

    public GoddessProductAdapter(Context context, int listId, String tag, String source, GoddessConfigEntity config) {
        super();

        this.context = context;
        this.listId = listId;
        this.source = source;
        this.tag = tag;
        if (null != config) {
            this.config = config;
        }

        // Created once from the constructor's context and reused by createDataViewHolder for every
        // view type.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    public final void setExposureEnabled(boolean enabled) {
        this.exposureEnabled = enabled;
    }

    public final void setAuthorClick(RelativeLayout view, GoddessProductEntity entity) {
        // Built from tag, source and author id, e.g. tag "a", source "b" and author id "7" give
        // "a_b_7"; reportAuthorClick builds the same string.
        final String exposureStr = this.tag + "_" + this.source + "_" + entity.authorId;
        view.setOnClickListener(new AuthorClickListener(this, entity, exposureStr));
    }

    /**
     * 上报作者点击
     *
     * @param entity
     */
    public final void reportAuthorClick(GoddessProductEntity entity) {
        final String exposureStr = this.tag + "_" + this.source + "_" + entity.authorId;
        JDMtaUtils.sendCommonData(context, "GoddessStyle_ListAuthor", exposureStr, "", GoddessStyleActivity.class.getName(),
                Constants.channelId, "", "", "GoddessStyle_Main");
    }

    /**
     * 上报商品点击
     *
     * @param entity
     */
    public final void reportProductClick(GoddessProductEntity entity) {

        // Reads entity.jump.srv, so the entity must carry a jump; the page parameter is channel id
        // and tag joined by an underscore.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_Product", entity.jump.srv,
                "", GoddessStyleActivity.class.getName(),
                Constants.channelId + "_" + tag,
                "",
                "",
                "GoddessStyle_Main");
    }

    /**
     * 上报商品点击
     *
     * @param entity
     */
    public final void reportSkuClick(GoddessProductEntity.SkuInfoEntity entity) {

        // Same event and parameters as reportProductClick, but for one SKU inside a card.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_Product", entity.jump.srv,
                "", GoddessStyleActivity.class.getName(),
                Constants.channelId + "_" + tag,
                "",
                "",
                "GoddessStyle_Main");
    }

    /**
     * 上报二级文章点击
     * @param entity
     */
    public final void reportSubContentClick(GoddessProductEntity entity, int index) {

        // index must be valid for entity.subContents, and that entry's jump must be non-null.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_Product", entity.subContents[index].jump.srv,
                "", GoddessStyleActivity.class.getName(),
                Constants.channelId + "_" + tag,
                "",
                "",
                "GoddessStyle_Main");

    }

    /**
     * 上报看相似点击
     *
     * @param entity
     */
    public final void reportSimilarityClick(GoddessProductEntity entity, int index) {
        // The parameter is source, entity id and index joined by underscores, e.g. "b_42_3";
        // unlike the other reports it leaves the tag out.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_SeeSimilarity", source + "_" + entity.id + "_" + index, "",
                GoddessStyleActivity.class.getName(), Constants.channelId, "", "", "GoddessStyle_Main");
    }

    public final void reportProductClickAt(GoddessProductEntity entity, int index) {

        // Like reportProductClick, except the index is appended to the page parameter, giving
        // channel id, tag and index joined by underscores.
        JDMtaUtils.sendCommonData(context, "GoddessStyle_Product", entity.jump.srv, "", GoddessStyleActivity.class.getName(),
                Constants.channelId + "_" + tag + "_" + index, "", "", "GoddessStyle_Main");
    }

    public final void clearProducts() {

        if (null != products) {
            // Both the list and the load counter are cleared so the next append sees a count of 0
            // and does a full refresh instead of a range insert.
            products.clear();
            loadedCounts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Upper bound on stored products; appendProducts drops, without counting, any item that
     * arrives once the list holds this many.
     */
    public int maxItems = 300;

    /**
     * Null input does nothing. Null items and items with an empty appearance are skipped; "01008"
     * and "02006" need at least three subContents and "02008" at least three indexImageList
     * entries; every other code passes unchecked.
     */
    public final void appendProducts(List<GoddessProductEntity> items) {

        if (null == items) {
            return;
        }

        int appendCount = 0;

        for (int i = 0, len = items.size(); i < len; i++) {

            GoddessProductEntity item = items.get(i);

            if (null == item) {
                continue;
            }

            GoddessProductEntity.GoddessTopicEntity[] subContents;
            String appearance = item.appearance;

            if (TextUtils.isEmpty(appearance)) {
                continue;
            } else if ("01008".equals(appearance)) {

                subContents = item.subContents;

                if (subContents == null || subContents.length < 3) {
                    continue;
                }
            } else if ("02006".equals(appearance)) {

                subContents = item.subContents;

                if (subContents == null || subContents.length < 3) {
                    continue;
                }
            } else if ("02008".equals(appearance)) {
                if (item.indexImageList == null || item.indexImageList.length < 3) {
                    continue;
                }
            }


            // E.g. with 298 stored and five valid items arriving, only the first two are added and
            // appendCount ends at 2.
            if (products.size() < maxItems) {
                appendCount++;
                products.add(item);
            }
        }

        // A count of 0 means nothing has been appended since creation or the last clear, so the
        // whole list is refreshed; otherwise the new items are announced as a range starting at
        // the old count, e.g. 20 loaded plus 10 added notifies positions 20 to 29.
        int loadedCount = loadedCounts.get(listId, 0);

        if (0 != loadedCount) {
            notifyItemRangeInserted(loadedCount, appendCount);
        } else {
            notifyDataSetChanged();
        }

        // Stored after notifying so the next call starts its range where this one ended.
        loadedCounts.put(listId, loadedCount + appendCount);
    }

    /**
     * Each view type from getDataItemViewType pairs with one layout and holder class; a type not
     * listed here leaves both null, so the method returns null.
     */
    @Override
    public final RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            // Types in the 1000s come from codes starting with "01" and use goddess_ layouts;
            // types above 2000 come from "02" codes or "01011" and mostly use jdfan_man_ layouts.
            case 1002:
                view = inflater.inflate(R.layout.goddess_item_video, parent, false);
                viewHolder = new GoddessViewHolder(view);
                break;
            case 1003:
                view = inflater.inflate(R.layout.goddess_item_single_video, parent, false);
                viewHolder = new VideoGoddessViewHolder(view);
                break;
            case 1005:
                view = inflater.inflate(R.layout.goddess_item_dapei2, parent, false);
                viewHolder = new CollocationHolder(view);
                break;
            case 1006:
                view = inflater.inflate(R.layout.goddess_item_view, parent, false);
                viewHolder = new ProductCardViewHolder(view);
                break;
            case 1007:
                view = inflater.inflate(R.layout.goddess_item_zhuanji, parent, false);
                viewHolder = new AlbumHolder(view);
                break;
            case 1008:
                view = inflater.inflate(R.layout.goddess_item_topic, parent, false);
                viewHolder = new TopicViewHolder(view);
                break;
            case 1009:
                view = inflater.inflate(R.layout.goddess_item_shop, parent, false);
                viewHolder = new ShopViewHolder(view);
                break;
            case 1010:
                view = inflater.inflate(R.layout.goddess_item_sku, parent, false);
                viewHolder = new PriceViewHolder(view);
                break;
            case 1011:

                view = inflater.inflate(R.layout.goddess_feed, parent, false);
                viewHolder = new ImageViewHolder(view);

                break;

            case 2001:
                view = inflater.inflate(R.layout.jdfan_man_item_information, parent, false);
                viewHolder = new TextAuthorViewHolder(view);
                break;

            case 2002:
                view = inflater.inflate(R.layout.jdfan_man_item_single_video, parent, false);
                viewHolder = new GoddessVideoHolder(view);
                break;
            case 2003:
                view = inflater.inflate(R.layout.jdfan_man_item_dapei, parent, false);
                viewHolder = new ImageTextViewHolder(view);
                break;
            case 2004:
                view = inflater.inflate(R.layout.jdfan_man_item_haohuo, parent, false);
                viewHolder = new ProductCardHolder(view);
                break;
            case 2005:
                view = inflater.inflate(R.layout.jdfan_man_item_qingdan, parent, false);
                viewHolder = new MultiImageViewHolder(view);
                break;
            case 2006:
                view = inflater.inflate(R.layout.jdfan_man_item_scene, parent, false);
                viewHolder = new SceneCardHolder(view);
                break;
            case 2007:
                view = inflater.inflate(R.layout.jdfan_man_item_single, parent, false);
                viewHolder = new ProductPriceHolder(view);
                break;
            case 2008:

                view = inflater.inflate(R.layout.jdfan_man_item_shop, parent, false);
                viewHolder = new ShopCardHolder(view);

                break;
            case 2009:
                view = inflater.inflate(R.layout.goddess_item_dapei3, parent, false);
                viewHolder = new ImageGroupHolder(view);
                break;
            case 2010:
                view = inflater.inflate(R.layout.jdfan_man_feed, parent, false);
                viewHolder = new SingleImageViewHolder(view);
                break;

        }
        return viewHolder;
    }

    private int lastPosition = -1;

    private int lastOffset = -1;

    /**
     * Looks up the entity by data position, so the position must be below getDataCount. Holders
     * that are not GoddessBaseViewHolder, and null entities, get no binding and no exposure.
     */
    @Override
    public final void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoddessProductEntity entity = this.products.get(position);

        if (null != entity && holder instanceof GoddessBaseViewHolder) {
            GoddessBaseViewHolder viewHolder = (GoddessBaseViewHolder)holder;

            viewHolder.bind(this.context, this, entity, this.config, position);

            if (this.exposureEnabled) {
                // The exposure key is source then tag, e.g. "b_a" for source "b" and tag "a", the
                // reverse of the order used in author tracking strings.
                GoddessMaiDianCtrl.getInstance().putProductExpo(entity.id, entity.impr, this.source + "_" + this.tag);
            }
        }
    }

    @Override
    public final int getDataCount() {
        return this.products.size();
    }

    /**
     * Returns the live list rather than a copy; changes made through it bypass the cap, the
     * filters, the load counter and change notifications.
     */
    public final List<GoddessProductEntity> getProducts() {
        return this.products;
    }

    /**
     * Turns an appearance code into a view type. Most codes map by their digits, but "01004" (no
     * holder of its own) gives 1006, "01012" gives 1011, "01011" gives 2009 and "02009" gives
     * 2010. A null item or unknown code gives 1006.
     */
    @Override
    public final int getDataItemViewType(int position) {
        GoddessProductEntity item = this.products.get(position);

        int type = 1006;

        if (item != null) {
            // appendProducts only admits items whose appearance is non-empty, so this switch gets
            // a non-null string unless the list was changed through getProducts.
            switch (item.appearance) {
                case "01002":
                    type = 1002;
                    break;
                case "01003":
                    type = 1003;
                    break;
                case "01004":
                    type = 1006;
                    break;
                case "01012":
                    type = 1011;
                    break;
                case "01005":
                    type = 1005;
                    break;
                case "01006":
                    type = 1006;
                    break;
                case "01007":
                    type = 1007;
                    break;
                case "01008":
                    type = 1008;
                    break;
                case "01009":
                    type = 1009;
                    break;
                case "01010":
                    type = 1010;
                    break;
                case "01011":
                    type = 2009;
                    break;
                case "02001":
                    type = 2001;
                    break;
                case "02002":
                    type = 2002;
                    break;
                case "02003":
                    type = 2003;
                    break;
                case "02004":
                    type = 2004;
                    break;
                case "02005":
                    type = 2005;
                    break;
                case "02006":
                    type = 2006;
                    break;
                case "02007":
                    type = 2007;
                    break;
                case "02008":
                    type = 2008;
                    break;
                case "02009":

                    type = 2010;
                    break;
                default:
                    type = 1006;
                    break;
            }

        }
        return type;
    }

}
