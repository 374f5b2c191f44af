/*
 * Shows a payment QR code with its amount, date and status, all read from intent extras, and
 * handles the back area. initListeners and initData use views found by initViews, so initViews
 * must run first. qrBitmap holds the QR image so onDestroy can recycle it.
 */
package com.telratix.mobilebank.activity.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.brinevik.activity.QrCodeUtil;
import com.brinevik.service.ServiceCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowPayQrActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qrImageView = null;
    Bitmap qrBitmap = null;
    private TextView moneyView = null;
    private TextView timeView = null;
    private TextView statusView = null;
    private TextView titleView = null;
    private RelativeLayout leftLayout = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_show_pay_qr;

    }

    @Override
    public final void initViews() {
        qrImageView = (ImageView) findViewById(R.id.ivQrPicture);
        moneyView = (TextView) findViewById(R.id.tvMoney);
        leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        titleView = (TextView) findViewById(R.id.middleHeadTv);
        timeView = (TextView) findViewById(R.id.tvTime);
        statusView = (TextView) findViewById(R.id.tvStatue);
    }


    @Override
    public final void initListeners() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        titleView.setText("二维码展示");

        String id = getIntent().getStringExtra("CORP_ID");
        String money = getIntent().getStringExtra("CORP_AMT");
        getIntent().getStringExtra("CORP_FLAG");
        String time = getIntent().getStringExtra("CORP_INTI_TIME");
        String status = getIntent().getStringExtra("CORP_STATUS");

        // The QR code is drawn only when the logged-in session has a customer id. Its content is
        // "1" followed by the CORP_ID extra, and a null bitmap leaves the image view empty.
        if (UserSession.getInstance().getLoginVo().getCUST_ID() != null) {
            qrBitmap = QrCodeUtil.createQrCode("1" + id);
            if (qrBitmap != null) {
                qrImageView.setImageBitmap(qrBitmap);
            }
        }
        // An empty status string shows the literal "待兑现" instead.
        if (!status.equals("")) {
            statusView.setText(status);
        } else {
            statusView.setText("待兑现");
        }

        moneyView.setText(money + "元");
        if (time != null && !time.equals("")) {
            try {
                // The time extra must match yyyy-MM-dd HH:mm:ss and is shown cut down to
                // yyyy-MM-dd. A value that does not parse prints its stack trace and leaves the
                // time view unchanged.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
                timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLayout:

                // The back area's action depends on the "type" extra. "makePayDdc" opens the web
                // page /page/44/440302.html with an empty title and closes this screen.
                // "managePayDdc" just closes it, and any other type leaves the screen open.
                if (getIntent().getStringExtra("type").equals("makePayDdc")) {
                    Intent intent = new Intent(activity, BankWebActivity.class);
                    intent.putExtra("PAGEURL", ServiceCode.getURL("/page/44/440302.html"));
                    intent.putExtra("PAGETITLE", "");
                    startActivity(intent);

                    finish();
                } else if (getIntent().getStringExtra("type").equals("managePayDdc")) {
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap's pixel memory once the screen is destroyed, then drops the reference.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        super.onDestroy();
    }


}
