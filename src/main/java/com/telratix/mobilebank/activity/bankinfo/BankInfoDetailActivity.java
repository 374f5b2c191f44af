/*
 * Shows one notice in full and lets a long press on its text open a share panel. initData takes
 * the notice type and list position from the intent extras, sets the title bar and posts the type
 * to /common/selectNotice.do. NoticeDetailHandler then filters the response into notices and fills
 * the title, time, content and image views from the entry at position. The view fields and
 * position, noticeType and notices are package-visible because that handler reads and writes them.
 */
package com.telratix.mobilebank.activity.bankinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.telratix.mobilebank.entitiy.notice.NoticeVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.share.onekeyshare.theme.ShareHandler;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 银行资讯  信息中心   详情  （银行公告、优惠快讯、产品介绍）
 */
public class BankInfoDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{

	TextView titleText = null;
	TextView timeText = null;
	TextView contentText = null;
	CommonImageView imageView = null;
	/** 图片加载工具 */
	AsyncImageLoader imageLoader = null;
	
	private String tag = "BankInfoDetail";
	
	/**
	 * Index into notices after filtering by type; it names the row tapped on the list screen as
	 * long as both requests yield the same filtered order.
	 */
	public int position =0;
	String  noticeType =null;
	private RelativeLayout backLayout = null;
	private TextView titleBarText = null;
	ArrayList<NoticeDetailVo> notices = new ArrayList<NoticeDetailVo>();
	@Override
	public int getLayoutId() {
		return R.layout.fragment_notice_detail;
	}
	
	@Override
	public void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		titleBarText = (TextView) findViewById(R.id.middleHeadTv);
		
		titleText = (TextView) findViewById(R.id.tvTitle);
		timeText = (TextView) findViewById(R.id.tvTime);
		contentText = (TextView) findViewById(R.id.tvContent);
		imageView = (CommonImageView) findViewById(R.id.ivImg);
		
	}
	
	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		position=bundle.getInt("position");
		noticeType=bundle.getString("NOTICE_TYPE");
		
		// Same type switch as the list screen, but type 1 is titled 消息中心 here rather than 银行公告.
		if (noticeType.equals("1")) {
			titleBarText.setText("消息中心");
		} else if (noticeType.equals("2")) {
			titleBarText.setText("优惠快讯");
		} else if (noticeType.equals("3")) {
			titleBarText.setText("产品介绍");
		} else {
			titleBarText.setText(R.string.bankinfo_txt);
		}
		// 加载数据
		JSONObject json = new JSONObject();
		try {
			json.put("NOTICE_TYPE", noticeType);
			showLoadingWithTimeout("");
			String jsonStr = json.toString();
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
					ServiceCode.getURL("/common/selectNotice.do"),
					jsonStr, new NoticeDetailHandler(this, NoticeVo.class));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initListeners() {
		backLayout.setOnClickListener(this);
		// Only the content text reacts to long presses; the title and image do not open sharing.
		contentText.setOnLongClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onLongClick(View v) {
        // The SDK is initialised on every long press, just before the share panel is built from
        // the app's share strings and shown.
        ShareSDK.initSDK(this);
        ShareHandler shareHandler = new ShareHandler();
        shareHandler.init();
        shareHandler.setTitle(getString(R.string.share));
        shareHandler.setTitleUrl("http://wap.example");
        shareHandler.setText(getString(R.string.share_content));
        shareHandler.setUrl("http://wap.example");
        shareHandler.setComment(getString(R.string.share_content));
        shareHandler.setSite(getString(R.string.name));
        shareHandler.setSiteUrl("http://wap.example");
        shareHandler.show(this);
        // Returning false reports the long press to the view system as not consumed.
        return false;
	}

}
