/*
 * Receives the response of MenuFragment's delete request: it passes the target class to the base
 * handler and keeps the fragment, but its success and failure callbacks do nothing.
 */
package com.telratix.mobilebank.menu;

import com.brinevik.service.APPResponseHandler;

final class MenuListResponseHandler extends APPResponseHandler {
	final MenuFragment fragment;

	MenuListResponseHandler(MenuFragment fragment, Class asClass) {
		super(asClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object response) {}

	@Override
	public void onFinish() {
		super.onFinish();
	
	}
	@Override
	public void onFailure(String code, String msg) {}
}
