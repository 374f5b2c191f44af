/*
 * Kept in each distance row's tag so a recycled row reuses its text view without another lookup.
 */
package com.telratix.mobilebank.activity.node;

import android.widget.TextView;

final class DistanceViewHolder {

    TextView textView;
    final DistanceAdapter adapter;

    DistanceViewHolder(DistanceAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
