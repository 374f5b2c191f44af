/*
 * Shows one branch or ATM from the extras NodeActivity puts in its intent and offers dialling,
 * booking and map actions. initData reads the extras once into the text views and into the fields
 * address, institutionName and branchNumber, which the click handlers later pass on. onClick
 * dispatches on the view id: back closes, the phone text opens a confirmation dialog, the book
 * button opens BankWebActivity and the map icon opens GeoCoderDemo.
 */
package com.telratix.mobilebank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.map.GeoCoderDemo;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.brinevik.service.ServiceCode;

/**
 * 网点详情页
 */

public class NodeDetailActivity extends BaseActivity implements View.OnClickListener { 
	private RelativeLayout leftLayout=null;//左上角返回键
	private TextView middleTitle=null;//中间标题
	

	private TextView addressText=null;//地址文本
	private TextView timeText=null;//时间文本
	private TextView telText=null;//电话文本
	private TextView institutionText=null;//机构名称
	private Button bookButton=null;//预约按钮

	/**
	 * Kept after initData because the phone handler reads "tel" from it again when it builds the
	 * dial URI and the dialog message.
	 */
	private Bundle extras;
	private String institutionName=null;
	private String branchNumber=null;
	
	private ImageView mapIcon=null;//网点地图图标
	
	private String address=null;//网点地址，用于地图导航时传参
	private String timeInfo="";//网点营业时间
	private Intent dialIntent=null;
	private String dialMessage="";
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_node_detail;
	}

	@Override
	public final void initViews() {
		 this.timeText=(TextView)this.findViewById(R.id.tvTime);
		 this.institutionText=(TextView)this.findViewById(R.id.tvInstitution);//机构名称
		 this.telText=(TextView)this.findViewById(R.id.tvTel);
		 this.addressText=(TextView)this.findViewById(R.id.tvAddress);
		 this.bookButton=(Button)this.findViewById(R.id.btnBook);
		 this.leftLayout=(RelativeLayout)this.findViewById(R.id.leftLayout);
		 this.middleTitle=(TextView)this.findViewById(R.id.middleHeadTv);
		 this.mapIcon=(ImageView)this.findViewById(R.id.ivMap);

	}

	@Override
	public final void initData() {
		this.middleTitle.setText(R.string.node_tv_title); // 网点标题
		 this.extras=this.getIntent().getExtras(); // 得到网点详细信息
		 
		 // ATM entries get no booking button, so only branch entries can reach the booking page.
		 if(extras.getString("type")!=null&&extras.getString("type").equals("ATM机"))
			{
				bookButton.setVisibility(View.GONE);
			}
		//机构名称
		if(extras.getString("institution")!=null){
			institutionText.setText(extras.getString("institution"));
		}
		if(extras.getString("time")!=null){
			timeInfo=extras.getString("time");
			// Example: "9:00-17:00  周六 9:00-12:00" becomes two lines, because the double space
			// before 周六 (or 周末) is replaced by a line break.
			timeInfo=timeInfo.replace("  周六", "\n周六");
			timeInfo=timeInfo.replace("  周末","\n周末");
			timeText.setText(timeInfo);//营业时间
		}
		if(extras.getString("tel")!=null){
			this.telText.setText(this.extras.getString("tel"));//电话
		}
		if(extras.getString("address")!=null){
			this.addressText.setText(this.extras.getString("address"));//地址
			this.address=extras.getString("address");
		}
		
		// Read without null checks; Bundle.getString returns null for a missing key, and such a
		// null is passed on as it is to the booking page.
		institutionName=extras.getString("institution");
		branchNumber=extras.getString("number");
	}

	@Override
	public final void initListeners() {
		 this.telText.setOnClickListener(this);
		 this.leftLayout.setOnClickListener(this);
		 this.bookButton.setOnClickListener(this);
		 this.mapIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
		{
			this.finish(); // 返回前一个页面
			break;
		}
		case R.id.tvTel: // 拨打电话
		{
			
			// ACTION_DIAL only opens the dialler with the number filled in. The intent is handed
			// to NodeDetailDialogListener for the dialog's OK button, and the cancel button with a
			// null listener just dismisses the dialog.
			dialIntent = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:"
							+ this.extras.getString("tel"))); // 去拨打指定电话
			dialMessage = "拨打" + this.extras.getString("tel");
			if (dialIntent != null) {
				dialMessage = "退出手机银行" + dialMessage + "?";
				new AlertDialog.Builder(activity)
				.setMessage(dialMessage)
						// 设置内容
						.setPositiveButton(
								"确定",
								new NodeDetailDialogListener(this,
										dialIntent)) // 设置确定按钮
						.setNegativeButton("取消", null) // 设置取消按钮
						.show(); // 显示对话框
			}
			break;
		}
		
		case R.id.btnBook:
		{
			Intent intent = new Intent(activity, BankWebActivity.class);
			// The booking page gets the name and number read in initData along with its URL and
			// title.
			intent.putExtra("PAGEURL", ServiceCode.getURL("/page/06/0601.html?from=2&KHHB=01"));
			intent.putExtra("PAGETITLE", "大额预约");
			intent.putExtra("institution", institutionName);
			intent.putExtra("number", branchNumber);
			this.startActivity(intent);
			break;
		}
		case R.id.ivMap: //跳转到网点地图
		{
			Intent intent = new Intent(activity,GeoCoderDemo.class);
			// address stays null when the intent had no "address" extra.
			intent.putExtra("address", address);
			startActivity(intent);	
			break;
		}
		}
		
	}

}
