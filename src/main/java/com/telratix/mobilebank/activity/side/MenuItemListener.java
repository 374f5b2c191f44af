/*
 * Reacts to taps and slide changes on ListActivity rows. A tap briefly highlights the row, then
 * opens ThirdActivity if the tapped menu has children in the local database. For a leaf menu, it
 * checks the network and picks a target by comparing the menu name with fixed names, with a web
 * page as the fallback. Slide changes keep one row open at a time and record which row the delete
 * actions apply to.
 */
package com.telratix.mobilebank.activity.side;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.telratix.mobilebank.activity.bankinfo.BankInfoActivity;
import com.telratix.mobilebank.activity.contact.ContactPhoneActivity;
import com.telratix.mobilebank.activity.gesture.GestureSettingActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.service.ServiceCode;

import java.util.List;

final class MenuItemListener implements SlideListener {
	
	final ListActivity activity;
	
	MenuItemListener(ListActivity activity){
		this.activity = activity;
	}
	
	   public void onItemClick(int position) {
			// The list holds only its visible children, so the adapter position is shifted:
			// position 7 with first visible 5 gives child 2.
			activity.listView.getChildAt(position - activity.listView.getFirstVisiblePosition()).setBackgroundColor(Color.LTGRAY);
			// After 100 ms the adapter rebinds the rows, which restores their parity backgrounds,
			// so the light gray only flashes.
			activity.refreshHandler.postDelayed(new NotifyDataRunnable(this),100);
			// Uses the menuType and level that initData left behind, 0 and 3, with the tapped
			// menu's number as the parent.
			List<MenuVo> childMenus = activity.menuDao.queryAllMenusByParNo(activity.menuType, String.valueOf(activity.level), activity.menuList.get(position).getMENU_NO());
			//有下级菜单时进入下级菜单页面
			if( childMenus != null && childMenus.size() > 0){
				// The extras carry the child query's type, the parent number and the level, plus
				// the name that ThirdActivity shows as its title.
				activity.intent = new Intent(activity.activity, ThirdActivity.class);
				activity.intent.putExtra("TYPE",activity.menuType);
				activity.intent.putExtra("MENU_NO",activity.menuList.get(position).getMENU_NO());
				activity.intent.putExtra("LEVEL",activity.level);
				activity.intent.putExtra("NAME",activity.menuList.get(position).getMENU_NAME());
				activity.startActivity(activity.intent);
			}else{
				// Only leaf items go through the network check; if it fails, the toast asking to
				// open the network is shown and nothing starts.
				if(!activity.checkNetworkAndPrompt()){
					ListActivity.showNetworkTip(activity);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("服务热线")){
						Intent contactPhone = new Intent(activity.activity, ContactPhoneActivity.class);
					   activity.startActivity(contactPhone);
				 }else if(activity.menuList.get(position).getMENU_NAME().equals("手势密码设置")){
						Intent gestureSetting = new Intent(activity.activity, GestureSettingActivity.class);
					   activity.startActivity(gestureSetting);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("资费标准")){
					// Unlike the fallback, this page gets the raw MENU_URL, with no base address
					// or version suffix, and NOPROGRESS set to "1".
					activity.intent = new Intent(activity.activity,BankWebActivity.class);
					activity.intent.putExtra("PAGEURL", activity.menuList.get(position).getMENU_URL());
					activity.intent.putExtra("PAGETITLE", activity.menuList.get(position).getMENU_NAME());
					activity.intent.putExtra("NOPROGRESS","1");
					activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("银行公告")){
					activity.intent = new Intent(activity.activity, BankInfoActivity.class);
					activity.intent.putExtra("NOTICE_TYPE", "1");
					activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("优惠快讯")){
					activity.intent = new Intent(activity.activity, BankInfoActivity.class);
					activity.intent.putExtra("NOTICE_TYPE", "2");
					activity.startActivity(activity.intent);
				}else if(activity.menuList.get(position).getMENU_NAME().equals("产品介绍")){
					activity.intent = new Intent(activity.activity, BankInfoActivity.class);
					activity.intent.putExtra("NOTICE_TYPE", "3");
					activity.startActivity(activity.intent);
				}else{
				  Intent intent = new Intent(activity.activity, BankWebActivity.class);
					// The address is ServiceCode.getURL of MENU_URL followed by "?v=" and
					// AppConfig.versionSuffix, so if getURL gives U and the suffix is S, the page
					// gets U?v=S.
					intent.putExtra("PAGEURL", ServiceCode.getURL(activity.menuList.get(position).getMENU_URL()) +"?v=" + AppConfig.versionSuffix);
				    intent.putExtra("PAGETITLE", activity.menuList.get(position).getMENU_NAME());		
				    activity.startActivity(intent);
				}
			}
		}
	
		public void onSlideStateChanged(View buttonView, int buttonState,
				int position) {
			// openedPosition is set on every change, open or closed, while openedSlide changes
			// only when a row opens, so it can still point at a row that has closed.
			activity.openedPosition = position;
			//关闭之前滑开的条目
			if (activity.openedSlide != null && activity.openedSlide != buttonView) {
				activity.openedSlide.close();
			}
			if (buttonState == SLIDE_STATUS_ON){
				activity.openedSlide = (SlideView) buttonView;
			}
		}
}
