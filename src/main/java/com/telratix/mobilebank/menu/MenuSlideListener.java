/*
 * Reacts to clicks and slide changes on FunctionMenuFragment's rows. A click tints the row, then
 * takes the first matching branch: a maintenance toast when MENU_STATUS is "1"; a new MenuFragment
 * when the row has submenus; a network prompt when no network is active; a login prompt when
 * nobody is logged in and MENU_LOGIN is "0"; otherwise a screen chosen by menu name, or a
 * BankWebActivity page. Slide changes record the position and close the previously opened row.
 */
package com.telratix.mobilebank.menu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telratix.mobilebank.activity.web.BankShopActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.Web99Activity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.activity.CaptureActivity;
import com.brinevik.service.ServiceCode;

import java.util.List;

final class MenuSlideListener
  implements SlideListener
{
  final FunctionMenuFragment fragment;
  MenuSlideListener(FunctionMenuFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(int position)
  {
    // getChildAt counts only visible children, hence subtracting the first visible position; e.g.
    // position 7 with first visible 5 tints child 2.
    this.fragment.listView.getChildAt(position - this.fragment.listView.getFirstVisiblePosition()).setBackgroundColor(Color.LTGRAY);
    // Uses the already advanced level and menuType, so it finds the clicked row's children; it
    // runs before the branches so the submenu test can use the result.
    List<MenuVo> subMenuList = this.fragment.menuDao.queryAllMenusByParNo(this.fragment.menuType, this.fragment.level + "", this.fragment.menuList.get(position).getMENU_NO());
    if ( fragment.menuList.get(position).getMENU_STATUS().equals("1") )
    {
      fragment.showToast("此功能正在维护");
      // The refresh 100 ms later rebinds the rows, which removes the clicked row's light gray
      // tint.
      fragment.handler.postDelayed(new RefreshAfterMaintenanceTask(this), 100L);
    }
    else if ((subMenuList != null) && (subMenuList.size() > 0))
    {
      // The new fragment receives the advanced level and menuType, so its initData loads this
      // row's children and then advances again.
      MenuFragment fc = new MenuFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", fragment.menuType);
      bundle.putString("MENU_NO", fragment.menuList.get(position).getMENU_NO());
      bundle.putInt("LEVEL", fragment.level);
      bundle.putString("NAME", fragment.menuList.get(position).getMENU_NAME());
      fc.setArguments(bundle);
      fragment.host.switchFragment(fc, "");
    }
    
    else if(!fragment.checkNetwork())
    {
      // checkNetwork has already shown its settings dialog by this point, so the user sees both
      // that dialog and this toast.
      fragment.showNetworkError();
      fragment.handler.postDelayed(new RefreshAfterNetworkTask(this), 100L);
    }
    else if ((!UserSession.getInstance().isLoggedIn()) && (fragment.menuList.get(position).getMENU_LOGIN().equals("0")))
    {
      // Reached only when the row is not under maintenance, has no submenus and a network is
      // active.
      Toast.makeText(fragment.getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
      fragment.host.openSlidingMenu();
      
      // Except for these three entries, the target URL and name are stored in AppConfig.pendingPageUrl
      // and pendingPageTitle.
      if(!fragment.menuList.get(position).getMENU_NAME().equals("二维码账户管理") && !fragment.menuList.get(position).getMENU_NAME().equals("99无限") && !fragment.menuList.get(position).getMENU_NAME().equals("我行商城"))
      {
    	  AppConfig.pendingPageUrl=ServiceCode.getURL(fragment.menuList.get(position).getMENU_URL())+ "?v=" + AppConfig.versionSuffix;
    	  AppConfig.pendingPageTitle = fragment.menuList.get(position).getMENU_NAME();
      }
      // 延迟刷新
      fragment.handler.postDelayed(new RefreshAfterLoginTask(this), 100L);
    }
    //二维码账户管理
    else if(fragment.menuList.get(position).getMENU_NAME().equals("二维码账户管理")){
    	// Progress stays up until DdcAccountResponseHandler.onFinish hides it.
    	fragment.showProgress();
            fragment.requestDdcAccount();
    }
    //二维码收款
    else if(fragment.menuList.get(position).getMENU_NAME().equals("二维码收款")){
    	Intent intent = new Intent(fragment.activity,CaptureActivity.class);
    	intent.putExtra("fromFlag", "forReveice");
    	fragment.startActivity(intent);
    	
    }
  //99无限
   else if(fragment.menuList.get(position).getMENU_NAME().equals("99无限")){
     
      // Unlike the default branch, 99无限 and 我行商城 pass MENU_URL unchanged, without
      // ServiceCode.getURL or the version suffix.
      Intent it = new Intent(fragment.activity, Web99Activity.class);
      it.putExtra("PAGEURL",  
             fragment.menuList.get(position).getMENU_URL());
     fragment.startActivity(it);
    }
     //我行商城
    else if(fragment.menuList.get(position).getMENU_NAME().equals("我行商城") ){
    	Intent it = new Intent(fragment.activity, BankShopActivity.class);
  	    it.putExtra("PAGEURL",  
  	           fragment.menuList.get(position).getMENU_URL());
  	    fragment.startActivity(it);
      }
      
    else{
    // Default branch: the MENU_URL is resolved by ServiceCode.getURL and gets "?v=" plus
    // versionSuffix appended.
    Intent it = new Intent(fragment.activity, BankWebActivity.class);
    it.putExtra("PAGEURL",  
           ServiceCode.getURL(fragment.menuList.get(position).getMENU_URL())+ "?v=" + AppConfig.versionSuffix);
    it.putExtra("PAGETITLE", fragment.menuList.get(position).getMENU_NAME());
    fragment.startActivity(it); 
    }
  }

  @Override
  public final void onSlideStateChanged(View view, int status, int position)
  {
	  // Recorded on every state change, open or closed; DeleteConfirmListener deletes the row at
	  // this position.
	  fragment.selectedPosition = position;

    // When a different row changes state, the previously stored row is closed, so sliding a second
    // row shuts the first.
    if ((fragment.slideView != null) && (fragment.slideView != view))
     fragment. slideView.close();

    // Only the open state stores this row as slideView, which SlideCloseClickListener closes.
    if (status == SlideListener.SLIDE_STATUS_ON)
     fragment. slideView = ((SlideView)view);
  }
}
