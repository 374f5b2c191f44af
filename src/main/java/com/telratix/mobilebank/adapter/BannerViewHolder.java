/*
 * Caches a banner row's image view so reused rows skip the lookup.
 */
package com.telratix.mobilebank.adapter;

import com.brinevik.utils.image.CommonImageView;

final class BannerViewHolder {
    CommonImageView image;
    final BannerAdapter adapter;

    BannerViewHolder(BannerAdapter adapter) {
        this.adapter = adapter;
    }
}
