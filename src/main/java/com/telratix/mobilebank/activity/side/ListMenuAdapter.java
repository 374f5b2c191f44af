/*
 * Binds each menu in the activity's menuList to a sliding row, taking the count and the items
 * straight from that shared list, so rows only reflect changes to it after notifyDataSetChanged.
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

final class ListMenuAdapter extends BaseAdapter {
	final ListActivity owner;
	ListMenuAdapter(ListActivity activity){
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
		MenuViewHolder viewHolder;
		// Only a new row is inflated and wrapped; a recycled SlideView already keeps its holder in
		// the tag and the shared slide listener.
		if (slideView == null) {
			View itemView = LayoutInflater.from(owner.activity).inflate(R.layout.second_list_item, null);
			slideView = new SlideView(owner.activity);
			slideView.setContentView(itemView);
			viewHolder = new MenuViewHolder(slideView);				
			slideView.setOnSlideListener(owner.itemListener);
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) slideView.getTag();
		}
		MenuVo item = owner.menuList.get(position);
		// Closing every row on bind stops a recycled view from showing the previous item's open
		// actions.
		slideView.close();
		// Even positions get gray_select and odd ones white_select, so rows 0, 1 and 2 show gray,
		// white, gray; this also replaces the light gray a tap paints.
		if(position % 2 == 0)
			slideView.setBackgroundResource(R.drawable.gray_select);
		else 
			slideView.setBackgroundResource(R.drawable.white_select);
		MenuIconLoader.loadMenuIcon(owner.activity, item, viewHolder.icon);
		viewHolder.titleText.setText(item.getMENU_NAME());
		// These listeners carry no position and act on the activity's openedPosition and
		// openedSlide.
		viewHolder.deleteHolder.setOnClickListener(new ShowDeleteDialogListener(this));
		viewHolder.cancelHolder.setOnClickListener(new CloseSlideListener(this));
		return slideView;
	}
}
