/*
 * Kept in each option row's tag so a recycled row reuses its text view.
 */
package com.telratix.mobilebank.activity.node;

import android.widget.TextView;

final class SelectViewHolder {
    TextView textView;
    final SelectAdapter adapter;

    SelectViewHolder(SelectAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
