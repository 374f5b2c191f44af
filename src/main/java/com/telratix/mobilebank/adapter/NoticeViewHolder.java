/*
 * Holds a notice row's title, publish time and picture views so recycled rows reuse them without
 * lookups.
 */
package com.telratix.mobilebank.adapter;

import android.widget.TextView;

import com.brinevik.utils.image.CommonImageView;

public final class NoticeViewHolder {
    public TextView title;
    public TextView time; // 发布时间
    public CommonImageView image;
    final NoticeAdapter adapter;

    public NoticeViewHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }
}
