/*
 * Fills BankInfoDetailActivity from the notice-list response. It keeps the entries whose type
 * matches the screen's type, then copies the entry at the screen's position into the title, time,
 * content and image views, and hides the loading indicator when the request finishes.
 */
package com.telratix.mobilebank.activity.bankinfo;

import android.view.View;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.telratix.mobilebank.entitiy.notice.NoticeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.utils.image.AsyncImageLoader;

final class NoticeDetailHandler extends APPResponseHandlerForNoStatus {
	final BankInfoDetailActivity activity;

	NoticeDetailHandler(BankInfoDetailActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		NoticeVo noticeVo = (NoticeVo) object;
		// Matches are appended to notices, which starts empty, so position counts only entries of
		// the screen's type.
		for (NoticeDetailVo notice : noticeVo.getList()) {
			if (notice.getNOTICE_TYPE().equals(activity.noticeType))
				activity.notices.add(notice);
		}
		//模板  头部
		activity.titleText.setText(activity.notices.get(activity.position).getNOTICE_TITLE());
			// For type 3 the time row is hidden; every other type shows the 发布时间 label followed by
			// the notice time.
			if(!activity.notices.get(activity.position).getNOTICE_TYPE().equals("3")){
				activity.timeText.setText("发布时间："+activity.notices.get(activity.position).getNOTICE_TIME());
			}else{
				activity.timeText.setVisibility(View.GONE);
			}
		//内容
		activity.contentText.setText("\t\t\t\t"+activity.notices.get(activity.position).getNOTICE_CONTENT().toString());
		//图片
		if(activity.notices.get(activity.position).getLIST_IMG()!=null){
			String imgName = activity.notices.get(activity.position).getLIST_IMG();
			// Only image names containing png or PNG are downloaded, with info_default_icon as the
			// placeholder; any other name, and a null name, hide the image view.
			if(imgName.contains("png")||imgName.contains("PNG")){
				activity.imageLoader = new AsyncImageLoader();
				activity.imageLoader.downloadPic(activity.notices.get(activity.position).getLIST_IMG(), activity.imageView, R.drawable.info_default_icon);
			}else{
				activity.imageView.setVisibility(View.GONE);
			}

		}else{
			activity.imageView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onFailure(String errorCode, String errorMessage) {
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

}
