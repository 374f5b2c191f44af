/*
 * Lists bank outlets with name, distance, type and address, reusing the NodeViewHolder stored in
 * each row's tag. Rows alternate gray and white by position parity, and a null list yields no
 * rows.
 */
package com.telratix.mobilebank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.bank.NodeDetailVo;

import java.util.List;

/**
 * 网点设置Adapter
 */
public final class NodeAdapter extends BaseAdapter {
    private Activity activity = null;
    private List<NodeDetailVo> nodes = null;
    private LayoutInflater inflater = null;
    private String tag = "NodeAdapter";

    /**
     * 构造函数
     * 
     * @param activity
     * @param nodes
     */
    public NodeAdapter(final Activity activity, final List<NodeDetailVo> nodes) {
        super();
        this.activity = activity;
        this.nodes = nodes;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.nodes != null ? this.nodes.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;

        NodeViewHolder holder = null;

        if (view == null) {
            holder = new NodeViewHolder(this);

            view = this.inflater.inflate(R.layout.node_item, null);
            holder.name = (TextView) view.findViewById(R.id.tvName);
            holder.distance = (TextView) view.findViewById(R.id.tvDistance);
            holder.type = (TextView) view.findViewById(R.id.tvType);
            holder.address = (TextView) view.findViewById(R.id.tvAddress);

            view.setTag(holder);
        } else {
            holder = (NodeViewHolder) view.getTag();
        }

        /** 区别列表的条纹显示效果 **/
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.gray_select);
        } else {
            view.setBackgroundResource(R.drawable.white_select);
        }

        holder.name.setText(this.nodes.get(position).getJGMC());

        // Distance is shown only when present and non-empty. The string is parsed as a number,
        // divided by 1000 and formatted to two decimals, so "1534" becomes "1.53" with the KM
        // suffix. A non-numeric value throws NumberFormatException.
        if (nodes.get(position).getDistance() != null && !nodes.get(position).getDistance().equalsIgnoreCase("")) {
            // String.format uses the default locale, so on some devices the decimal separator may
            // be a comma.
            String distanceKm = String.format("%.2f", Double.parseDouble(nodes.get(position).getDistance()) / 1000);
            holder.distance.setText("距离:" + distanceKm + "KM");
        } else {
            holder.distance.setText("");
        }

        // Any non-null JGLX, whatever its value, labels the row as a bank outlet; only a null
        // value shows ATM.
        if (this.nodes.get(position).getJGLX() != null) {
            holder.type.setText("银行网点");
        } else {
            holder.type.setText("ATM");
        }
        // String concatenation turns a null JGDZ into the text "null" after the address prefix.
        holder.address.setText("地址:" + this.nodes.get(position).getJGDZ());

        return view;
    }

}
