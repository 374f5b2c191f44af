/*
 * Lists phone contacts as rows of name and number, reusing the ContactViewHolder stored in each
 * row's tag instead of finding the text views again. Rows alternate gray and white backgrounds by
 * position parity, and a null list yields zero rows.
 */
package com.telratix.mobilebank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.contact.PhoneNum;

import java.util.List;

/**
 * 电话适配器
 */
public final class ContactAdapter extends BaseAdapter {
    private Activity activity = null;
    private List<PhoneNum> contacts = null;
    private LayoutInflater inflater = null;

    /**
     * 构造函数
     * 
     * @param activity
     * @param contacts
     */
    public ContactAdapter(final Activity activity, final List<PhoneNum> contacts) {
        super();
        this.activity = activity;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself rather than the PhoneNum, so callers must index the contact
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ContactViewHolder holder = null;
        if (view == null) {
            holder = new ContactViewHolder(this);
            view = inflater.inflate(R.layout.item_contact, null);
            holder.name = (TextView) view.findViewById(R.id.tvName);
            holder.number = (TextView) view.findViewById(R.id.tvNumber);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        /** 区别列表的条纹显示效果 **/
        if (position % 2 == 0) {
            // Even positions get gray and odd ones white. The background is set on every call
            // because a recycled row may still carry the other stripe.
            view.setBackgroundResource(R.drawable.gray_select);
        } else {
            view.setBackgroundResource(R.drawable.white_select);
        }

        // The list must still hold at least getCount() entries here; otherwise get throws
        // IndexOutOfBoundsException.
        holder.name.setText(contacts.get(position).getName());
        holder.number.setText(contacts.get(position).getNumber());
        return view;
    }
}
