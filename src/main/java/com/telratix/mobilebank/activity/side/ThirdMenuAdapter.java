/*
 * Binds each menu in ThirdActivity's menuList to a sliding row, taking the count and the items
 * straight from that shared list. Rows are recycled and get parity backgrounds as in
 * ListMenuAdapter, but with the icon hidden.
 */
package com.telratix.mobilebank.activity.side;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.imageloader.MenuIconLoader;
import com.telratix.mobilebank.widget.delete.SlideView;

final class ThirdMenuAdapter extends BaseAdapter {
	final ThirdActivity owner;
	ThirdMenuAdapter(ThirdActivity activity){
		owner= activity;
	}
	public int getCount() {
		return owner.menuList.size();
	}

	public Object getItem(int position) {
		return owner.menuList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		ViewHolder viewHolder;
		// Only new rows are inflated, wrapped in a SlideView and given the holder tag and the
		// shared ThirdItemListener; recycled rows reuse both.
		if (slideView == null) {
			View itemView = LayoutInflater.from(owner.activity).inflate(R.layout.second_list_item, null);
			slideView = new SlideView(owner.activity);
			slideView.setContentView(itemView);
			viewHolder = new ViewHolder(slideView);				
			slideView.setOnSlideListener(owner.itemListener);
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) slideView.getTag();
		}

		MenuVo item = owner.menuList.get(position);
		// Closed on every bind so a reused row never shows the previous item's actions.
		slideView.close();
		if(position % 2 == 0)
			slideView.setBackgroundResource(R.drawable.gray_select);
		else 
			slideView.setBackgroundResource(R.drawable.white_select);
		MenuIconLoader.loadMenuIcon(owner.activity, item, viewHolder.image);
		// The icon is still requested and then hidden right away, so rows at this level show text
		// only.
		viewHolder.image.setVisibility(View.GONE);
		viewHolder.text.setText(item.getMENU_NAME());
		viewHolder.deleteHolder.setOnClickListener(new ThirdShowDeleteDialogListener(this));
		viewHolder.cancelHolder.setOnClickListener(new ThirdCloseSlideListener(this));
		return slideView;
	}
}
