/*
 * Fills BankInfoActivity's notice list from the service response, keeping only entries of the
 * screen's type, and hides the loading indicator once the request ends.
 */
package com.telratix.mobilebank.activity.bankinfo;

import android.view.View;

import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.telratix.mobilebank.entitiy.notice.NoticeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

/**
 * 银行资讯列表
 */
final class NoticeListHandler extends APPResponseHandlerForNoStatus {
	final BankInfoActivity activity;

	NoticeListHandler(BankInfoActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		NoticeVo noticeVo = (NoticeVo) object;
		if (noticeVo.getList() != null
				&& noticeVo.getList().size() >= 0) {
			// Clearing first means a repeated response replaces the rows instead of appending
			// duplicates; a null list leaves the old rows untouched.
			activity.notices.clear();
			for (NoticeDetailVo notice : noticeVo.getList()) {
				if (notice.getNOTICE_TYPE().equals(activity.noticeType))
					activity.notices.add(notice);
			}
			// The list is only ever made visible here; an empty result leaves both the list and
			// the empty view as they were.
			if (activity.notices.size()!=0){
				activity.noticeListView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
			}
			activity.noticeAdapter.notifyDataSetChanged();
			return;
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
