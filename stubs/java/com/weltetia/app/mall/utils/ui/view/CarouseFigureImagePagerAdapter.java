// Stand-in for the host SDK's carousel adapter: one image page per entry of its listener, a tap reported to it.
package com.weltetia.app.mall.utils.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class CarouseFigureImagePagerAdapter extends PagerAdapter {

    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        void onClick(int position);

        /**
         * The options of every page's image, or null for the defaults.
         */
        JDDisplayImageOptions getJDDisplayImageOptions();
    }

    private final CarouseFigureImageAdapterListener listener;

    CarouseFigureImagePagerAdapter(CarouseFigureImageAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView image = new SimpleDraweeView(container.getContext());
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        image.setOnClickListener(new PageClickListener(listener, position));
        JDImageUtils.displayImage(listener.getImageUrl(position), image, listener.getJDDisplayImageOptions(), true);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private static final class PageClickListener implements View.OnClickListener {
        private final CarouseFigureImageAdapterListener listener;
        private final int position;

        PageClickListener(CarouseFigureImageAdapterListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(position);
        }
    }
}
