/*
 * Holds a menu cell's icon, delete button and label views so recycled cells can reuse them.
 */
package com.telratix.mobilebank.adapter;

import android.widget.TextView;

import com.brinevik.utils.image.CommonImageView;

final class MenuViewHolder {
    final MenuAdapter adapter;

    CommonImageView image;
    CommonImageView deleteButton;
    TextView label;

    MenuViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }

}
