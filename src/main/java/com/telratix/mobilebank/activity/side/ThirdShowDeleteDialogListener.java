/*
 * Asks before deleting a menu. The confirm button runs ThirdConfirmDeleteListener, which reaches
 * the adapter and owner through this listener; cancel only dismisses.
 */
package com.telratix.mobilebank.activity.side;

import android.app.AlertDialog;
import android.view.View;

final class ThirdShowDeleteDialogListener implements View.OnClickListener {
	
	final ThirdMenuAdapter adapter;
	
	ThirdShowDeleteDialogListener(ThirdMenuAdapter adapter){
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(adapter.owner.activity)
		.setTitle("删除")//设置对话框标题
		.setMessage("确定要删除吗？")//设置显示的内容
		.setPositiveButton("确定", new ThirdConfirmDeleteListener(this))
		.setNegativeButton("取消", null)
		.create()
		.show();
	}

}
