/*
 * Holds an outlet row's name, distance, type and address views for reuse when rows are recycled.
 */
package com.telratix.mobilebank.adapter;

import android.widget.TextView;

public final class NodeViewHolder {
    public TextView name;
    public TextView distance;
    // 网点类型
    public TextView type;
    public TextView address;
    final NodeAdapter adapter;

    public NodeViewHolder(NodeAdapter adapter) {
        this.adapter = adapter;
    }
}
