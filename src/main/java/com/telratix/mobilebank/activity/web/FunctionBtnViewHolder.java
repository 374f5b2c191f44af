/*
 * Caches a row's Button so getView can skip findViewById when a view is recycled.
 */
package com.telratix.mobilebank.activity.web;

import android.widget.Button;

final class FunctionBtnViewHolder {
    FunctionBtnViewHolder(FunctionBtnAdapter adapter) {
        this.adapter = adapter;
    }

    final FunctionBtnAdapter adapter;

    Button button;

}
