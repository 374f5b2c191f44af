/*
 * Shows a customer's QR business card: a QR code built from the "custId" extra, the account number
 * (masked unless it already contains "*") and the name. The delete button asks for confirmation
 * through DeleteConfirmListener, which calls deleteAccount. DeleteResponseHandler then sets
 * AppConfig.qrCardDeleted and closes the screen. The edit button opens the edit web page and
 * closes this screen, and the back area just closes it. qrBitmap is recycled in onDestroy.
 */
package com.telratix.mobilebank.activity.qr;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.activity.QrCodeUtil;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

public class ShowQrActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qrImageView = null;
    Bitmap qrBitmap = null;
    private TextView accountView = null;
    private TextView nameView = null;
    private Button deleteButton = null;
    private Button editButton = null;
    private TextView titleView = null;
    private RelativeLayout leftLayout = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_show_qr;

    }

    @Override
    public final void initViews() {
        qrImageView = (ImageView) findViewById(R.id.ivQrPicture);
        accountView = (TextView) findViewById(R.id.tvAccount);
        nameView = (TextView) findViewById(R.id.tvName);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        editButton = (Button) findViewById(R.id.btnEdt);
        leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        titleView = (TextView) findViewById(R.id.middleHeadTv);
    }


    @Override
    public final void initListeners() {
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        titleView.setText("二维码展示");
        // The QR content is "0" followed by the customer id; a null bitmap leaves the image view
        // empty.
        if (getIntent().getExtras().getString("custId") != null) {
            qrBitmap = QrCodeUtil.createQrCode("0" + getIntent().getExtras().getString("custId"));
            if (qrBitmap != null) {
                qrImageView.setImageBitmap(qrBitmap);
            }
        }


        // An account that already contains "*" counts as masked and is both shown and stored in
        // AppConfig.maskedAccount unchanged.
        if (getIntent().getExtras().getString("account").contains("*")) {

            AppConfig.maskedAccount = getIntent().getExtras().getString("account");
            accountView.setText(getIntent().getExtras().getString("account"));
        } else {
            // Keeps the first six characters, adds "****", then appends everything from index 14
            // (nothing for accounts up to 14 characters). For example, 0123456789012345678 becomes
            // 012345****45678. The result is also saved to AppConfig.maskedAccount.
            if (getIntent().getExtras().getString("account").length() >= 6) {
                AppConfig.maskedAccount = getIntent().getExtras().getString("account").substring(0, 6) + "****" + getIntent().getExtras().getString("account").substring(Math.min(14, getIntent().getExtras().getString("account").length()));
                accountView.setText(AppConfig.maskedAccount);
            } else {
                // Accounts shorter than six characters are not masked. The view shows whatever
                // AppConfig.maskedAccount already holds, which this branch does not set.
                accountView.setText(AppConfig.maskedAccount);
            }
        }

        // A null name leaves the name view as laid out.
        if (getIntent().getExtras().getString("name") != null) {
            nameView.setText(getIntent().getExtras().getString("name"));
        }

    }

    /**
     * Posts the JSON body to /ddc/deleteDccAcctMsg.do over the HTTPS client from HttpTools, with a
     * DeleteResponseHandler that expects a QrVo reply. DeleteConfirmListener calls it with a body
     * holding CUST_ID.
     */
    public final void deleteAccount(String jsonString) {

        APPRestClient.post(
                HttpTools.getHttpsClient(activity),
                activity,
                ServiceCode.getURL("/ddc/deleteDccAcctMsg.do"),
                jsonString,
                new DeleteResponseHandler(this, QrVo.class));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnDelete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be dismissed with back or a tap outside it, so the user must
                // choose "确定" to delete or "取消" to dismiss.
                builder.setCancelable(false);
                builder.setTitle("系统提示").setMessage("您确定要删除么？").setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).show();
                break;
            case R.id.btnEdt://编辑二维码名片
                Intent intent = new Intent(activity, BankWebActivity.class);
                intent.putExtra("PAGEURL", ServiceCode.getURL("/page/44/4401.html"));
                intent.putExtra("PAGETITLE", "编辑二维码名片");
                startActivity(intent);
                // falls through: this screen is closed after opening the editor
            case R.id.leftLayout:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap's pixel memory when the screen goes away, then drops the reference.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        super.onDestroy();
    }


}
