/*
 * Click handler for a row's delete area that asks for confirmation in an AlertDialog. The positive
 * button runs DeleteConfirmListener; the negative button has no listener, so it only closes the
 * dialog.
 */
package com.telratix.mobilebank.menu;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final MenuAdapter adapter;

    DeleteClickListener(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {

      AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.activity);
      builder.setTitle("删除").setMessage("确定要删除吗？");
      builder.setPositiveButton("确定", new DeleteConfirmListener(this));
      builder.setNegativeButton("取消", null);
      builder.create().show();

    }

  }
