/*
 * Feeds a list with one button per entry in the owning WebFunctionBtnActivity's buttons list and
 * shows each entry's name. Row views are recycled through a FunctionBtnViewHolder kept as the view
 * tag, and each button's clicks go to a FunctionBtnClickListener bound to that row's position.
 */
package com.telratix.mobilebank.activity.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telratix.mobilebank.R;

final class FunctionBtnAdapter extends BaseAdapter {
    FunctionBtnAdapter(WebFunctionBtnActivity activity) {
        this.activity = activity;
    }

    final WebFunctionBtnActivity activity;

    @Override
    public int getCount() {
        return activity.buttons.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, so callers index activity.buttons themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        FunctionBtnViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.web_selsct_item, null);
            holder = new FunctionBtnViewHolder(this);
            holder.button = (Button) view.findViewById(R.id.btnFunction);
            view.setTag(holder);
        } else {
            holder = (FunctionBtnViewHolder) view.getTag();
        }
        holder.button.setText(activity.buttons.get(position).getName().toString());
        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        holder.button.setOnClickListener(new FunctionBtnClickListener(this, position));
        return view;
    }
}
