/*
 * Runs a QR scanning screen that decodes codes either from the live camera preview or from an
 * image the user picks, then routes the decoded text. Camera setup waits for a drawing surface:
 * onResume or surfaceCreated opens the camera driver and builds the CaptureHandler, and onPause
 * tears both down, so the hasSurface flag decides which of the two paths runs. A text whose first
 * character is "0" or "1" is packed with the rest of the text and the device number into JSON and
 * posted to a pay or receive check service, whose response handlers open a web page or finish the
 * screen. The fromFlag extra picks the title, which controls are visible and which leading digit
 * is accepted.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;
import com.brinevik.zxing.camera.CameraManager;
import com.brinevik.zxing.decoding.BitmapLuminanceSource;
import com.brinevik.zxing.decoding.CaptureHandler;
import com.brinevik.zxing.decoding.InactivityTimer;
import com.brinevik.zxing.decoding.UriPathUtil;
import com.brinevik.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描界面
 */

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	private String TAG = "CaptureActivity";
	// 传递过来的标记，表示从哪个页面点击进入
	String fromFlag = "";
	private LinearLayout layout = null;
	private TextView titleTextView=null;//标题
	Button scanButton;
	Button queryButton;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on every resume: false whenever the ringer is not in normal mode, which
	 * suppresses the beep in handleDecodeResult.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	private RelativeLayout leftLayout;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera
	 * directly when the surface outlived a pause, since surfaceCreated will not be called again in
	 * that case.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private String picturePath;// 选中图片路径
	/**
	 * Shared with PhotoPickClickListener, which launches the image chooser with it;
	 * onActivityResult acts only on this code.
	 */
	static final int REQUEST_CODE = 234; // 选图
	/**
	 * Holds the last picked image after downsampling and is replaced on each decodeImageFile call.
	 */
	private Bitmap scanBitmap;
	private String deviceNumber;// 移动设备手机的唯一序列号

	/**
	 * 界面显示时初始化预览与提示音
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在pause时依然会持有surface,因此surface不会显示调用surfaceCreated方法，所以在这初始化Camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			// Push-buffer type is what camera preview needs on old platform versions; newer
			// versions ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes both turn the beep off for this resume only; the next resume
		// checks again.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// 初始化声音
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// MediaPlayer no longer needs the descriptor once setDataSource returns, so it is
				// closed right away.
				file.close();
				// Plays the beep at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, so handleDecodeResult skips the beep but still
				// vibrates.
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next resume register the callback and wait for
		// surfaceCreated instead of opening the camera at once.
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * The guard keeps a second surfaceCreated from opening the camera twice while the surface is
	 * already marked present.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * 初始化摄像头 打开摄像头，开始预览，然后才能使用解码线程对相应数据进行解码
	 * 
	 * @param surfaceHolder
	 * @return void
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the driver fails to open, the method returns before the CaptureHandler is built, so
		// no decoding starts and getHandler keeps returning null.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// onPause nulls the handler, so each successful resume builds a fresh one.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped before the camera driver is closed, and nulling it makes
		// initCamera build a new one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	/**
	 * 当界面销毁时执行 计时器关闭
	 */
	@Override
	protected void onDestroy() {
		// The timer is created in onCreate, so it is always present here.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 创建时初始化变量
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		
		//获取从那个页面点击进入的
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extra is required. The title, the visible controls and the accepted QR type all
		// depend on it being "forPay", "forReveice" or "forMenu"; any other value keeps the layout
		// defaults.
		fromFlag = bundle.getString("fromFlag").toString();
		// CameraManager must be initialised before onResume or surfaceCreated call
		// CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		scanButton = (Button) findViewById(R.id.btnScan);
		queryButton = (Button) findViewById(R.id.btnQuery);
		layout = (LinearLayout) findViewById(R.id.layout);
		titleTextView=(TextView)findViewById(R.id.middleHeadTv);
		// 获得手持移动设备的唯一序列号
		deviceNumber = AndroidUtil.getDeviceId(this);
		// 如果是 移动设备付款点击进入
		if (fromFlag.equals("forPay")) {
			// layout布局不显示
			layout.setVisibility(View.GONE);
			//修改标题
			titleTextView.setText("\u626b\u4e00\u626b\u4ed8\u6b3e");	
		} 
		// 如果 是移动设备收款点击进入
		else if (fromFlag.equals("forReveice")) {
			// layout布局显示
			layout.setVisibility(View.VISIBLE);
			//修改标题
			titleTextView.setText("\u626b\u4e00\u626b\u6536\u6b3e");	
		}
		//如果 是菜单点击进入
		else if (fromFlag.equals("forMenu")) {
			// layout布局隐藏
			layout.setVisibility(View.GONE);
			//修改标题
			titleTextView.setText("\u626b\u4e00\u626b");	
			//显示预设的扫描二维码图片
			viewfinderView.showPresetImage();//显示
		}
		// 返回
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		
		// 查看二维码收款
		queryButton.setOnClickListener(new QueryTabClickListener(this));
		// 扫一扫付款
		scanButton.setOnClickListener(new ScanTabClickListener(this));
		// 返回
		leftLayout.setOnClickListener(new PayHelpClickListener(this));
		// 图片选择
		findViewById(R.id.mo_scanner_photo).setOnClickListener(new PhotoPickClickListener(this));
		// 灯光切换
		findViewById(R.id.mo_scanner_light).setOnClickListener(new FlashToggleClickListener(this));
		// Starts false so that the first onResume registers the surface callback instead of
		// opening the camera.
		hasSurface = false;
		// 创建时初始化计时器
		inactivityTimer = new InactivityTimer(this);
		
		
	}

	/**
	 * 解码二维码后，处理结果
	 * @param result
	 * @return void
	 */
	public void handleDecodeResult(Result result) {
		// Receives camera decode results. It resets the inactivity timer, gives a beep and a 200
		// ms vibration, then routes the text.
		inactivityTimer.onActivity();
		if (playBeep && mediaPlayer != null) {
			// 扫描成功之后的振动与声音提示
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		// An empty text shows a failure toast and closes the screen.
		String real = result.getText();
		if (real.equals("")){
			Toast.makeText(CaptureActivity.this, "\u626b\u63cf\u5931\u8d25!", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			try {
				JSONObject json = new JSONObject();
				// The first character is the type marker and the rest is the code. For "0ABC",
				// FLAG is "0" and QRCODE is "ABC"; a one-character text gives an empty QRCODE.
				String flag = real.substring(0, 1); // 上送service的flag
															// 0支付 1收款
				String qrCode = real.substring(1);
				json.put("FLAG", flag);
				json.put("QRCODE", qrCode);
				json.put("DEVICENUMBER", deviceNumber);
				// 如果是 移动设备付款点击进入
				if (fromFlag.equals("forPay")) {
					// 判断收款与付款二维码
					if (real.substring(0, 1).equals("0")) {
						checkDdcForPay(json.toString());
					} else {
						Toast.makeText(CaptureActivity.this, "\u626b\u63cf\u5931\u8d25,\u8bf7\u52ff\u626b\u63cf\u4ed8\u6b3e\u4e8c\u7ef4\u7801!", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				// 如果是 移动设备收款点击进入
				else if (fromFlag.equals("forReveice")) {
					// 判断收款与付款二维码
					if (real.substring(0, 1).equals("1")) {
						checkDdcForReceive(json.toString());
					} else {
						Toast.makeText(CaptureActivity.this, "\u626b\u63cf\u5931\u8d25,\u8bf7\u52ff\u626b\u63cf\u6536\u6b3e\u4e8c\u7ef4\u7801!", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				//其他入口,直接判读二维码是否是指定格式，并直接跳转，显示扫描信息
				//如果是付款二维码
				else if (real.substring(0, 1).equals("0")) {
					// When the entry is neither pay nor receive (for example forMenu), the leading
					// digit alone chooses the service.
					checkDdcForPay(json.toString());
				} 
				//如果是收款二维码
				else if (real.substring(0, 1).equals("1")) {
					checkDdcForReceive(json.toString());
				}
				//其他二维码
				else {
					//如果是网址  打开网页内容显示
					if(real.contains("http")||real.contains("www")||real.contains(".com")){
						// Text containing "http", "www" or ".com" is opened as a browsable URI. If
						// no app can handle it, the text is shown in the same dialog as plain
						// text, and the screen stays open behind that dialog.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(real));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						try {
							startActivity(intent);
							finish();
						} catch (ActivityNotFoundException e) {
							new AlertDialog.Builder(this).setTitle("\u626b\u63cf\u4fe1\u606f").setMessage(real)
									.setPositiveButton("\u786e\u5b9a", new DismissDialogListener(this)).show();
						}
					}
					//如果不是网 页 弹出对话框显示内容
					else{
						new AlertDialog.Builder(this).setTitle("\u626b\u63cf\u4fe1\u606f").setMessage(real)
								.setPositiveButton("\u786e\u5b9a", new DismissDialogListener(this)).show();
					}
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

	}
	/**
	 * Rewinds the beep after each play, so the next start() plays it again from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new ReplayOnCompletionListener(this);

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Null until initCamera succeeds, and null again after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}
	/**
	 * 检查二维码信息 移动设备付款代码
	 * 
	 * @param json
	 */
	private void checkDdcForPay(final String json) {
		// Posts the JSON over the shared HTTPS client. PayCheckResponseHandler then opens the
		// payment web page or finishes this screen.
		String url = ServiceCode.getURL(ServiceCode.QrPayCheck);
		APPRestClient.post(HttpTools.getHttpsClient(this), CaptureActivity.this, url, json,
				new PayCheckResponseHandler(CaptureActivity.this, QrVo.class));
	}
	/**
	 * 检查二维码信息 移动设备收款代码
	 * 
	 * @param json
	 */
	private void checkDdcForReceive(final String json) {
		// Same flow as checkDdcForPay, but it uses the receive-check endpoint and
		// ReceiveCheckResponseHandler.
		String url = ServiceCode.getURL(ServiceCode.QrGetCheck);
		APPRestClient.post(HttpTools.getHttpsClient(this), CaptureActivity.this, url, json,
				new ReceiveCheckResponseHandler(CaptureActivity.this, QrVo.class));
	}
	
	/**
	 * 对 二维码 图片 中的 内容进行解码
	 * 
	 * @param picturePath
	 * @return Result
	 */
	private Result decodeImageFile(String picturePath) {
		// Returns null for an empty path, an image that cannot be loaded or an image with no
		// readable QR code. onActivityResult reports all three as a bad picture.
		if (TextUtils.isEmpty(picturePath)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the dimensions and returns no pixels, so the sample size can
		// be chosen before the full load.
		opts.inJustDecodeBounds = true;
		scanBitmap = BitmapFactory.decodeFile(picturePath, opts);
		opts.inJustDecodeBounds = false;
		// Aims for a loaded height of about 200 pixels. A 1000-pixel-tall image gives 5, which
		// BitmapFactory rounds down to a power of two (4, about 250 px). Images under 200 px give
		// 0, which is raised to 1.
		int sampleSize = (int) (opts.outHeight / (float) 200);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		opts.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(picturePath, opts);

		if (scanBitmap != null) {
			// 位图亮度源 + 二值化
			BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);

			Binarizer binarizer = new HybridBinarizer(source);
			BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
			Reader reader = new QRCodeReader();
			try {
				// 读取图像
				return reader.decode(binaryBitmap, hints);
			} catch (NotFoundException e) {
				e.printStackTrace();
			} catch (ChecksumException e) {
				e.printStackTrace();
			} catch (FormatException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 修复解码 解决中文乱码问题
	 * 
	 * @param str
	 * @return
	 * @return String
	 */
	private static String fixEncoding(String str) {
		// If every character fits ISO-8859-1, the text is treated as GB2312 bytes that were read
		// as Latin-1: it is turned back into bytes and decoded again as GB2312. Text with any
		// character outside ISO-8859-1 is returned unchanged, and an encoding exception yields an
		// empty string.
		try {
			String encode = "ISO-8859-1";
			if (Charset.forName(encode).newEncoder().canEncode(str)) {
				str = new String(str.getBytes(encode), "GB2312");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	/**
	 * 设置同步cookies
	 */
	public void syncCookies() {
		// Copies the current cookie list of the shared HTTPS client into UserSession.
		// ReceiveCheckResponseHandler calls this before opening the web page when no user is
		// logged in.
		DefaultHttpClient httpClient = (DefaultHttpClient) HttpTools.getHttpsClient(CaptureActivity.this).getHttpClient();
		CookieStore cookieStore = httpClient.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies != null) {
			for (Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext();) {
				Cookie cookie = iterator.next();
			}
		}
		UserSession.getInstance().setCookies(cookies);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick under REQUEST_CODE is handled; a cancelled pick does nothing, and
		// the camera restarts through onResume.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				// 获取选中图片的路径
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
				// 无游标（如file类型的Uri）时按Uri类型解析路径
				if (cursor == null || cursor.moveToFirst()) {
					picturePath = cursor == null ? null : cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					// When the DATA column is missing or null, the path is worked out from the
					// form of the URI.
					if (picturePath == null) {
						// 按Uri类型解析图片的文件路径
						Context context = getApplicationContext();
						Uri uri = data.getData();
						Uri contentUri = null;
						String path = null;
						// Document URIs from the external storage, downloads and media providers
						// each encode the file differently in their document id.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
							if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
								// An id like "primary:Pictures/a.png" maps to the external storage
								// root plus the part after the colon. Volumes other than primary
								// are not mapped.
								String[] split = DocumentsContract.getDocumentId(uri).split(":");
								if ("primary".equalsIgnoreCase(split[0])) {
									path = Environment.getExternalStorageDirectory() + "/" + split[1];
								}
							} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
								String id = DocumentsContract.getDocumentId(uri);
								// 新系统的下载文件id可为"raw:"加文件路径，也可不是数字（此时取不到路径）
								if (id.startsWith("raw:")) {
									// For an id of "raw:/storage/x.png", the path is
									// "/storage/x.png".
									path = id.substring(4);
								} else if (TextUtils.isDigitsOnly(id)) {
									// A numeric id is looked up under the public downloads content
									// URI; any other id leaves the path null.
									path = UriPathUtil.getDataColumn(context,
											ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
													Long.valueOf(id)), null, null);
								}
							} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
								// An id such as "image:42" selects the images table and queries
								// the row whose _id is 42; an unknown type leaves contentUri null.
								String[] split = DocumentsContract.getDocumentId(uri).split(":");
								String type = split[0];
								if ("image".equals(type)) {
									contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								} else if ("video".equals(type)) {
									contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
								} else if ("audio".equals(type)) {
									contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
								}
								path = UriPathUtil.getDataColumn(context, contentUri, "_id=?",
										new String[] { split[1] });
							}
						} else if ("content".equalsIgnoreCase(uri.getScheme())) {
							// Other content URIs are queried directly for their DATA column.
							path = UriPathUtil.getDataColumn(context, uri, null, null);
						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							path = uri.getPath();
						}
						// Any case that cannot be resolved leaves picturePath null, which
						// decodeImageFile turns into the bad-picture toast.
						picturePath = path;
					}
				}
				if (cursor != null) {
					cursor.close();
				}

				Result result = decodeImageFile(picturePath);
				if (result == null) {
					Toast.makeText(getApplicationContext(), "\u56fe\u7247\u683c\u5f0f\u6709\u8bef", Toast.LENGTH_SHORT).show();
				} else {
					// Unlike camera results, text decoded from a picked image goes through
					// fixEncoding before routing.
					String real = fixEncoding(result.toString());
					try {
						JSONObject json = new JSONObject();
						String flag = real.substring(0, 1); // 上送service的flag
														// 0支付 1收款
						String qrCode = real.substring(1);
						json.put("FLAG", flag);
						json.put("QRCODE", qrCode);
						json.put("DEVICENUMBER", deviceNumber);
						
						// 如果是 移动设备付款点击进入
						if (fromFlag.equals("forPay")) {
							// 判断收款与付款二维码
							if (real.substring(0, 1).equals("0")) {
								checkDdcForPay(json.toString());
							} else {
								Toast.makeText(CaptureActivity.this, "\u626b\u63cf\u5931\u8d25,\u8bf7\u52ff\u626b\u63cf\u4ed8\u6b3e\u4e8c\u7ef4\u7801!", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
						// 如果是 移动设备收款点击进入
						else if (fromFlag.equals("forReveice")) {
							// 判断收款与付款二维码
							if (real.substring(0, 1).equals("1")) {
								checkDdcForReceive(json.toString());
							} else {
								Toast.makeText(CaptureActivity.this, "\u626b\u63cf\u5931\u8d25,\u8bf7\u52ff\u626b\u63cf\u6536\u6b3e\u4e8c\u7ef4\u7801!", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
						//如果是付款二维码
						else if (real.substring(0, 1).equals("0")) {
							checkDdcForPay(json.toString());
						} 
						//如果是收款二维码
						else if (real.substring(0, 1).equals("1")) {
							checkDdcForReceive(json.toString());
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The screen finishes whichever branch was taken. A text whose marker is
					// neither "0" nor "1" is dropped without any message, because this path has no
					// URL or dialog branch.
					finish();
				}
				break;
			}
		}
	}

	/**
	 * 切换照相灯光标记
	 */
	boolean flashOn = true;
	/**
	 * 灯光控制
	 * 
	 * @return void
	 */
	protected final void toggleLight() {
		// flashOn true means the next call turns the light on, and each call flips the flag, so
		// the first tap after creation turns the light on.
		if (flashOn) {
			flashOn = false;
			CameraManager.get().openLight();
		} else {
			flashOn = true;
			CameraManager.get().closeLight();
		}
	}

	@Override
	public void onClick(View v) {

	}
}
