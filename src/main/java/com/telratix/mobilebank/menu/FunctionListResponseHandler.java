/*
 * Response handler that FunctionMenuFragment.postToService attaches to each post, built with
 * FunctionListVo as its class. DeleteConfirmListener's report of removed menus goes through it.
 */
package com.telratix.mobilebank.menu;

import com.brinevik.service.APPResponseHandler;

final class FunctionListResponseHandler extends APPResponseHandler {
	final FunctionMenuFragment fragment;
  FunctionListResponseHandler(FunctionMenuFragment fragment, Class clazz)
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
  }

  @Override
  public final void onSuccess(Object response)
  {
  }

}
