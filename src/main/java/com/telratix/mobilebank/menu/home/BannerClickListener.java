/*
 * Handles taps on the home banner gallery. It maps the tapped position onto the fragment's banner
 * list and acts on the banner's PIC_FROM value: a lottery entry, an in-app web page, or a URL
 * page. Nothing happens while banners is null.
 */
package com.telratix.mobilebank.menu.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.brinevik.log.Logger;

final class BannerClickListener implements OnItemClickListener {
	private final HomeFragment home;

	BannerClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Logger.debug("------------", "arg2=" + position);
		if (home.banners != null) {
			// The gallery starts at position 1000, so positions run past the end of the list; with
			// 3 banners, position 1001 maps to 1001 % 3 = 2.
			BannerDetailVo vo = home.banners.get(position % home.banners.size());
			// This check has to come before the plain PIC_FROM "1" branch, which would otherwise
			// open FILE_ID "99" as a URL.
			if (vo.getPIC_FROM().equals("1")
					&& vo.getFILE_ID().equals("99")) {
				// 摇一摇活动页面

				if (UserSession.getInstance().isLoggedIn()) {
					// 如果用户已经登陆，直接请求中奖结果
					home.requestLottery();
				} else {

					Intent intent = new Intent(home.activity,
							WebUrlActivity.class);
					String activityUrl = "http://activity.example/basic/luckydraw/pages/iphone/yaoyiyao/interface.yaoyiyao.html?isl=no";
					intent.putExtra("url", activityUrl);
					intent.putExtra("PAGETITLE", "我的奖品");
					home.activity.startActivity(intent);
				}

			} else if (vo.getPIC_FROM().equals("0")) {
				Intent intent = new Intent(home.activity,
						BankWebActivity.class);

				intent.putExtra("PAGEURL", vo.getPIC_ADD());
				intent.putExtra("PAGETITLE", "广告");
				intent.putExtra("NOPROGRESS", "1");
				home.startActivity(intent);
			} else if (vo.getPIC_FROM().equals("1")) {
				Intent intent = new Intent(home.activity,
						WebUrlActivity.class);
				// For this source, FILE_ID holds the address to open.
				String activityUrl = vo.getFILE_ID();
				intent.putExtra("url", activityUrl);
				intent.putExtra("PAGETITLE", "广告");
				home.activity.startActivity(intent);
			} else if (vo.getPIC_FROM().equals("2")) {
			}
		}
	}
}
