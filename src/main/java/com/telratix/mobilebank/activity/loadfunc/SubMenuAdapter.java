/*
 * Adapts the child menus of one parent to a three-column grid. It pads the count up to a multiple
 * of three and draws the padding cells with the undownloaded background. Each real cell's
 * background shows whether its menu is downloaded or basic, selected in the activity's
 * selectedMenuNos, or neither.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.List;

/**<p>二级菜单的Adapter</p>
 */
final class SubMenuAdapter extends BaseAdapter {
	List<MenuVo> menus = null;
	Activity context;
	final MenuDownladActivity  activity;

	public SubMenuAdapter(MenuDownladActivity activity, Activity context, List menus) {
		super();
		this.activity=activity;
		this.context = context;
		this.menus = menus;
	}

	@Override
	public final int getCount() {
		// For example, 4 children give ceil(4/3.0)*3 = 6 cells, two of them padding, and 0
		// children give 0 cells.
		return (int) Math.ceil(menus.size() / 3.0) * 3;// 3列（二级菜单固定为3列）
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses the holder of a recycled view, inflating a new view only when none is given.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_child_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions past the last child are padding: only the background is set, and no MenuVo is
		// looked up.
		if (position > menus.size() - 1)// 未满足3的倍数填补的空Item，不需要加载内容
		{
			holder.nameView.setBackgroundResource(R.drawable.item_undown_bg);
		} else {
			MenuVo vo = menus.get(position);
			// Downloaded or basic items and selected items share item_down_bg, so a selected item
			// is drawn like a downloaded one.
			if (vo.getMENU_BASICS_STATUS().equals("0") || vo.getDOWNLOADFLAG().equals("1")) {
				holder.nameView.setBackgroundResource(R.drawable.item_down_bg);
			} else {
				if (activity.selectedMenuNos.contains(vo.getMENU_NO())) {
					holder.nameView.setBackgroundResource(R.drawable.item_down_bg);
				} else {
					holder.nameView.setBackgroundResource(R.drawable.item_undown_bg);
				}
			}
			holder.nameView.setText(vo.getMENU_NAME());

		}

		return convertView;
	}

}
