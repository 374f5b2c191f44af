package com.telratix.mobilebank.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BankWebActivity$TextReceiver extends BroadcastReceiver {
    String action;

    @Override
    public void onReceive (Context context, Intent intent){
        intent.getAction().equals(action);
    }
}
