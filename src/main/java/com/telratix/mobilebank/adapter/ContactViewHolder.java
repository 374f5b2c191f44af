/*
 * Holds a contact row's name and number views so a recycled row skips the lookups.
 */
package com.telratix.mobilebank.adapter;

import android.widget.TextView;

public final class ContactViewHolder {
    public TextView name;
    public TextView number;
    final ContactAdapter adapter;

    public ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
