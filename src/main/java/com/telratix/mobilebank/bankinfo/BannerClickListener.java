/*
 * Opens the page for a tapped banner, choosing the target from its PIC_FROM and FILE_ID fields.
 * Taps do nothing while the fragment's bannerList is null.
 */
package com.telratix.mobilebank.bankinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.brinevik.log.Logger;

/**
 * <b>功能：</b>处理广告点击<br>
 */
final class BannerClickListener implements OnItemClickListener {
	final BankInfoFragment outerFragment;

	BannerClickListener(BankInfoFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Logger.log("------------", "arg2=" + position);
		if (outerFragment.bannerList != null) {
			// Gallery positions run past the list size, starting around AppConfig.bannerPosition. The
			// modulo maps them back, e.g. 3 banners and position 7 give banner 1.
			BannerDetailVo bannerDetail = outerFragment.bannerList.get(position
					% outerFragment.bannerList.size());

			// This PIC_FROM "1" with FILE_ID "99" test comes before the plain "1" test, so such
			// banners always go to the lottery flow: logged-in users get loadLotteryDraw, others a
			// fixed prize page in WebUrlActivity.
			if (bannerDetail.getPIC_FROM().equals("1")
					&& bannerDetail.getFILE_ID().equals("99")) {
				if (UserSession.getInstance().isLoggedIn()) {
					outerFragment.loadLotteryDraw();

				} else {
					Intent it = new Intent(outerFragment.activity, WebUrlActivity.class);
					it.putExtra("url",
							"http://activity.example/luckydraw/index.html?isl=no");
					it.putExtra("PAGETITLE", "我的奖品");
					
					outerFragment.activity.startActivity(it);
				}
			}
			// 内置
			else if (bannerDetail.getPIC_FROM().equals("0")) {
				// Built-in banners use PIC_ADD as the page address and set NOPROGRESS.
				Intent intent = new Intent(outerFragment.activity, BankWebActivity.class);
				intent.putExtra("PAGEURL", bannerDetail.getPIC_ADD());
				intent.putExtra("PAGETITLE", "广告");
				intent.putExtra("NOPROGRESS", "1");
				outerFragment.startActivity(intent);
			}
			// 外部
			else if (bannerDetail.getPIC_FROM().equals("1")) {
				// External banners use FILE_ID itself as the URL, not PIC_ADD.
				Intent it = new Intent(outerFragment.activity, WebUrlActivity.class);
				it.putExtra("url", bannerDetail.getFILE_ID());
				it.putExtra("PAGETITLE", "广告");
				outerFragment.activity.startActivity(it);
			}
			// 本地(本地的暂无)
			else if (bannerDetail.getPIC_FROM().equals("2")) {

			}
		}

	}

}
