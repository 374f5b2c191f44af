/*
 * Test-server screen: initData shows the current AppConfig.baseUrl, the back area is wired to
 * UrlTestCloseListener and OK to UrlTestSaveListener, which builds a new baseUrl from the IP, port
 * and service inputs. Those three fields are package-visible so that listener can read them.
 */
package com.telratix.mobilebank.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

public class UrlTestActivity extends BaseActivity{
	private RelativeLayout leftLayout = null;
	private Button btnOK;
	private TextView middleHeadTv = null,tvIP = null;
	EditText edtIp,edtPort,edtService;
	
	@Override
	public final int getLayoutId() {
		return R.layout.test_url;
	}
	
	@Override
	public final void initViews() {
		edtIp = (EditText)findViewById(R.id.edtIp);
		edtPort= (EditText)findViewById(R.id.edtPort);
		edtService = (EditText)findViewById(R.id.edtService);
		btnOK = (Button)findViewById(R.id.btnOK);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		middleHeadTv = (TextView) findViewById(R.id.middleHeadTv);
		tvIP = (TextView)findViewById(R.id.tvIp);
	}

	@Override
	public final void initData() {
		middleHeadTv.setText("配置测试URL");
		tvIP.setText("当前IP地址:"+AppConfig.baseUrl);
	}

	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(new UrlTestCloseListener(this));
		btnOK.setOnClickListener(new UrlTestSaveListener(this));
	
	}

}
