/*
 * Fills a text-author card with a cover image, a title, and an author row made of a fixed-size
 * avatar and a white name. As on the image-text card, bind sets one listener on the whole card for
 * the product jump and a second on the author row for the author page. Taps on the author row go
 * to that second listener.
 */
package com.jd.lib.jdfan.view.goddess2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.GoddessConfigEntity;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.jd.lib.jdfan.view.goddess.GoddessProductAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class TextAuthorViewHolder extends GoddessBaseViewHolder {

    private SimpleDraweeView image;
    private TextView title;
    private SimpleDraweeView header;
    private TextView author;
    private View authorLayout;

    public TextAuthorViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.title);
        header = itemView.findViewById(R.id.header);
        author = itemView.findViewById(R.id.author);
        authorLayout=itemView.findViewById(R.id.author_layout);
    }

    @Override
    public void bind(Context context, GoddessProductAdapter goddessProductAdapter, GoddessProductEntity goddessProduct, GoddessConfigEntity config, int position) {
        JDImageUtils.displayImage(goddessProduct.indexImage, image);

        // The header's parent must be a LinearLayout, or this cast throws; the header width and
        // height are 40 design units.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        int headerWidth = DPIUtil.getWidthByDesignValue720(40);
        linearLayoutParams.width = headerWidth;
        linearLayoutParams.height = headerWidth;


        JDImageUtils.displayImage(goddessProduct.authorPic, header);
        title.setText(goddessProduct.title);
        // Size and white color are set on each bind, overriding the layout's values; the size is
        // 28 design units, applied in pixel units.
        author.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(28));
        author.setTextColor(Color.parseColor("#FFFFFF"));

        author.setText(goddessProduct.authorName);

        // The order of these two calls does not matter, since each listener goes on a different
        // view.
        itemView.setOnClickListener(new TextAuthorItemClickListener(this, goddessProduct, goddessProductAdapter, position));
        authorLayout.setOnClickListener(new TextAuthorClickListener(this, goddessProduct, goddessProductAdapter));
    }
}
