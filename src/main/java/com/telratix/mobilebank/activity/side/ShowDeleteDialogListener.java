/*
 * On a tap of a row's delete area, asks for confirmation: the positive button runs
 * ConfirmDeleteListener, and the negative button has no listener, so it only dismisses the dialog.
 */
package com.telratix.mobilebank.activity.side;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ShowDeleteDialogListener implements OnClickListener {
	final ListMenuAdapter adapter;
	ShowDeleteDialogListener(ListMenuAdapter listMenuAdapter){
		adapter = listMenuAdapter;
	}
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.owner.activity).setTitle("删除").setMessage("确定要删除吗？")
    	.setPositiveButton("确定", new ConfirmDeleteListener(ShowDeleteDialogListener.this))
    	.setNegativeButton("取消", null).create().show();
	}
}
