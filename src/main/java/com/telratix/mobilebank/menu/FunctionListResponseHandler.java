package com.telratix.mobilebank.menu;

import com.brinevik.service.APPResponseHandler;

/**
 * Handles replies to the menu deletion post. Success and failure are both ignored, so the local
 * deletion stands whatever the server answers.
 */
final class FunctionListResponseHandler extends APPResponseHandler {
	final FunctionMenuFragment fragment;
  FunctionListResponseHandler(FunctionMenuFragment outerInstance, Class clazz)
  {
    super(clazz);
    fragment = outerInstance;
  }

  @Override
  public final void onFailure(String paramString1, String paramString2)
  {
  }

  @Override
  public final void onFinish()
  {
    super.onFinish();
  }

  @Override
  public final void onSuccess(Object object)
  {
  }

}
