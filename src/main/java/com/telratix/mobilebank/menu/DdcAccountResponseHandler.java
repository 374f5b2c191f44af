/*
 * Handles the reply to FunctionMenuFragment.requestDdcAccount. When the QrVo has STATUS "1", it
 * opens ShowQrActivity with the account name, number and customer id. Any other status opens
 * BankWebActivity on a versioned page titled 生成二维码名片. Failures show nothing, and onFinish hides
 * the progress shown before the request.
 */
package com.telratix.mobilebank.menu;

import android.content.Intent;

import com.telratix.mobilebank.activity.qr.ShowQrActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.service.ServiceCode;

final class DdcAccountResponseHandler
extends APPResponseHandlerForNoStatus
{
final FunctionMenuFragment fragment;


DdcAccountResponseHandler(FunctionMenuFragment fragment, Class clazz)
{
super(clazz);
this.fragment = fragment;
}


@Override
public final void onFailure(String code, String msg)
{
}


@Override
public final void onFinish()
{
super.onFinish();
fragment.hideProgress();
}


@Override
public final void onSuccess(Object response)
{

final QrVo qrVo = (QrVo) response;

if (qrVo.getSTATUS().equals("1"))
{
Intent intent = new Intent(fragment.activity, ShowQrActivity.class);
intent.putExtra("name",qrVo.getACCT_NAME());
intent.putExtra("account",qrVo.getACCT_NO());
intent.putExtra("custId",qrVo.getCUST_ID());

fragment.startActivity(intent);
}
else
{
    Intent intent = new Intent(fragment.activity, BankWebActivity.class);
    intent.putExtra("PAGEURL",  
        ServiceCode.getURL("/page/44/4400.html")+ "?v=" + AppConfig.versionSuffix);
    intent.putExtra("PAGETITLE","生成二维码名片" );
    fragment.startActivity(intent); 
}
}

}
