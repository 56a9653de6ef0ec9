/*
 * Single-method callback, with no arguments or result, for a banner slide event.
 */
package com.jd.lib.jdfan.view;

public interface BannerSlideListener {
    void onBannerSlide();
}
