/*
 * Reads a card over NFC and either shows its details or hands them back to the caller as JSON.
 * While the screen is resumed, foreground dispatch sends tag intents to this activity. onNewIntent
 * then turns the card info into nfcData and, depending on the FROMWEB extra, either fills the
 * result views or finishes at once with RESULT_OK. The OK button, the back arrow and the back key
 * all return the NFCCALLBACK value, and only OK also returns nfcData. initViews must run before
 * initListeners, which attaches listeners to views that initViews looks up.
 */
package com.telratix.mobilebank.activity.nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.brinevik.nfc.card.CardReadResult;
import com.brinevik.nfc.CardReader;

import org.apache.commons.lang.StringUtils;

/**
 * 读取Nfc
 * 
 */
@SuppressLint("NewApi")
public class ReadNfcActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 界面元素
	 */
	private RelativeLayout leftLayout = null;
	private TextView titleView = null;
	
	CardReader nfcReader;// nfc读取类
	NfcAdapter nfcAdapter = null;// nfc适配器
	PendingIntent pendingIntent;// 等待意图
	
	
	LinearLayout defaultLayout = null,	resultLayout = null;// 缺省界面和结果界面
	TextView hintView = null;// 提示文本
	TextView cardNoView, cardVersionView ;// 卡号、版本号控件
	TextView cardDateView,cardCountView;// 生效日期、计次控件
	TextView dlimitView, tlimitView;// 单笔、累计限额控件
	TextView ecashView;// 电子现金余额
	Button okButton;// 确定按钮
	
	/**
	 * Read from the launch intent and echoed back in every result intent.
	 */
	String nfcCallback = "";// nfc读取结果回调
	/**
	 * Null means the screen was opened from inside the app. Only the value "fromInside" makes a
	 * successful read finish immediately.
	 */
	String fromWeb = "";// 是否是嵌入网页中
	/**
	 * Stays empty until a card is read, so pressing OK before any read returns an empty NFCDATA.
	 */
	String nfcData = "";// nfc读取结果数据
	
	/**
	 * The launching intent is reused as the result, so its original extras also go back to the
	 * caller.
	 */
	Intent resultIntent = null;// 结果用intent
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_nfc;
	}

	@Override
	public final void initViews() {
		defaultLayout=(LinearLayout) findViewById(R.id.nfcDefaultLayout);
		resultLayout=(LinearLayout) findViewById(R.id.nfcResultLayout);
		hintView = (TextView) findViewById(R.id.nfcHintTv);
		
		cardNoView = (TextView) findViewById(R.id.cardNo);
		cardDateView=(TextView) findViewById(R.id.cardDate);
		cardVersionView = (TextView) findViewById(R.id.cardVersion);
		cardCountView = (TextView) findViewById(R.id.cardCount);
		dlimitView= (TextView) findViewById(R.id.cardDlimit);
		tlimitView = (TextView) findViewById(R.id.cardtTlimit);
		ecashView = (TextView) findViewById(R.id.cardEcash);
		okButton =(Button) findViewById(R.id.nfcOkBtn);
		
		leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
		titleView = (TextView)findViewById(R.id.middleHeadTv);
		
	}
	
	@Override
	public final void initData() {
		activity = this;
		nfcReader = new CardReader(activity);
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// The intent targets this same activity class. FLAG_MUTABLE lets the NFC system add the
		// tag extras to it when it dispatches.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,getClass()), PendingIntent.FLAG_MUTABLE);
		
		
		resultIntent = getIntent();
		nfcCallback = resultIntent.getStringExtra("NFCCALLBACK");
		fromWeb=resultIntent.getStringExtra("FROMWEB");
	}

	@Override
	public final void initListeners() {
		okButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
	}
	
	/**
	 * 按钮事件监听
	 */
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.nfcOkBtn) {
			
			resultIntent.putExtra("NFCCALLBACK", nfcCallback);
			resultIntent.putExtra("NFCDATA", nfcData);
			setResult(RESULT_OK, resultIntent);
			this.finish();
			
		} else if (v.getId() == R.id.leftLayout) {
			
			// A cancel keeps the callback value but sends no NFCDATA.
			resultIntent.putExtra("NFCCALLBACK", nfcCallback);
			setResult(RESULT_CANCELED, resultIntent);
			this.finish();
			
		}
	}

	/**
	 * 按键事件监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gives the same RESULT_CANCELED reply as the back arrow, and
		// returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			resultIntent.putExtra("NFCCALLBACK", nfcCallback);
			setResult(RESULT_CANCELED, resultIntent);
			this.finish();
			return true;
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 接收卡片
	 */
	@Override
	protected void onNewIntent(Intent intent){
		
		CardReadResult readResult = CardReader.getTagFromIntent(intent);// 获取读取结果
		// A null result, or a card with an empty card number, is ignored, and the screen keeps
		// waiting for another tap.
		if (readResult!=null&&StringUtils.isNotEmpty(readResult.getCardInfo().getCardNo())) {// 成功读取卡片信息
			
			// Gson serialises the card info's fields into the JSON string that every branch below
			// relies on.
			nfcData = new Gson().toJson(readResult.getCardInfo());
			
			if(fromWeb!=null){// 来自于网页
				
				// Any other non-null FROMWEB value only stores nfcData. Nothing changes on screen
				// until OK is pressed.
				if (fromWeb.equals("fromInside")) {// 内部网页
					defaultLayout.setVisibility(View.GONE);// 隐藏等待界面
					resultLayout.setVisibility(View.GONE);// 隐藏成功界面
					
					intent.putExtra("NFCCALLBACK", nfcCallback);
					intent.putExtra("NFCDATA", nfcData);
					// Here the result is the incoming tag intent, not resultIntent, carrying the
					// same two extras.
					setResult(RESULT_OK, intent);
					this.finish();
				}
				
			}else{// 来自于当前应用内
			
				defaultLayout.setVisibility(View.GONE);// 隐藏等待界面
				resultLayout.setVisibility(View.VISIBLE);// 显示成功界面
				
				// Every '.' in the card date becomes '-' before it is shown.
				String date = readResult.getCardInfo().getDate().replace(".", "-");// 处理生产日期
				cardNoView.setText(readResult.getCardInfo().getCardNo());// 设置卡号
				cardVersionView.setText(readResult.getCardInfo().getVersion() + "");// 设置版本号
				cardDateView.setText(date);// 设置生产日期
				cardCountView.setText(readResult.getCardInfo().getCount()+"");// 设置计次
				
				// Only CNY, USD and HKD have their own symbol strings. Any other currency code
				// gets the unknown-currency string. The chosen symbol is appended to each of the
				// three amounts below.
				String standerCur = "";// 标准货币符号
				if (readResult.getCardInfo().getCurrency().equals("CNY")){
					standerCur = getString(R.string.spec_cur_cny);
				} else if (readResult.getCardInfo().getCurrency().equals("USD")){
					standerCur = getString(R.string.spec_cur_usd);
				} else if (readResult.getCardInfo().getCurrency().equals("HKD")){
					standerCur = getString(R.string.spec_cur_hkd);
				} else {
					standerCur = getString(R.string.spec_cur_unknown);
				}
				dlimitView.setText(readResult.getCardInfo().getDlimit()+standerCur);// 设置单笔限额
				tlimitView.setText(readResult.getCardInfo().getTlimit()+standerCur);// 设置累计限额
				ecashView.setText(readResult.getCardInfo().getEcash()+standerCur);// 设置电子现金余额
				
			}
			
		}
		
		
	}

	/**
	 * 进入暂停状态,终止前台端口nfc数据监测
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The adapter is null on devices without NFC, which the guard handles.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	/**
	 * 进入活动状态,激活前台端口nfc数据监测,并设置状态显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// The default hint asks for a card. A missing adapter, or NFC turned off in settings,
		// replaces it with the matching message.
		int statusRid = R.string.info_nfc_nocard;// 提示内容ID
		if (nfcAdapter==null) {// 不支持手机nfc
			
			statusRid = R.string.info_nfc_notsupport;
			
		}else if(!nfcAdapter.isEnabled()){// 支持但功能未开启
			
			statusRid = R.string.info_nfc_disabled;
			
		}
		
		hintView.setText(getString(statusRid));// 显示结果文本
		
		if (nfcAdapter != null) {
			// Only the adapter's presence is checked, so dispatch is also enabled while NFC is
			// off. CardReader supplies the intent filters and tech lists that decide which tags
			// reach onNewIntent.
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, CardReader.techFilters, CardReader.techLists);//设置前台端口对nfc监控
		}
	}
	
}
