/*
 * Feeds the detail header's image carousel. Page URLs are a shared prefix plus relative paths.
 * Clicking any page logs a banner event and opens the header's product detail for productId. No
 * display options are supplied.
 */
package com.jd.lib.jdfan.view;

import android.text.TextUtils;

import com.jd.lib.jdfan.activity.SingleGoodDetailActivity;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class SingleGoodDetailBannerAdapterListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
    
    final SingleGoodDetailHeaderView headerView;
    
    final String prefix;
    
    final List imageUrls;

    SingleGoodDetailBannerAdapterListener(SingleGoodDetailHeaderView headerView, String prefix, List imageUrls) {
	this.headerView = headerView;
    this.prefix = prefix;
    this.imageUrls = imageUrls;
    }

	@Override
	public int getCount() {		
		// With no prefix or an empty list, one page is reported and its URL is null. Otherwise
		// there is one page per path. The list must be non-null.
		return (TextUtils.isEmpty(this.prefix) || this.imageUrls.isEmpty()) ? 1 : this.imageUrls.size();
	}

	@Override
    public String getImageUrl(int position) {
		// Example: prefix "p/" and entry "a.jpg" give "p/a.jpg". Entries are cast to String, so
		// the raw List must hold only strings.
		return (TextUtils.isEmpty(this.prefix) || this.imageUrls.isEmpty()) ? null : this.prefix + ((String) this.imageUrls.get(position));
    }

	@Override
    public void onClick(int position) {
		// Tracked with the header's trackingParam before openProductDetail receives productId.
		JDMtaUtils.onClickWithPageId(this.headerView.getContext(), "GoddessStyle_DetailBanner", SingleGoodDetailActivity.class.getSimpleName(), "", this.headerView.trackingParam, "GoddessStyle_Detail");
		// Every page opens the same productId. The clicked position is not used.
		SingleGoodDetailHeaderView.openProductDetail(this.headerView, this.headerView.productId);
    }

	@Override
    public JDDisplayImageOptions getJDDisplayImageOptions() {
		return null;
    }
}
