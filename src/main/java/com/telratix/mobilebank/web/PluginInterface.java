/*
 * Operations a host screen supplies to the web bridge: login dialog, wait panel, keyboards, title
 * bar, navigation, running a JavaScript string, closing itself and QR or booking pages; most take
 * the page's raw JSON text.
 */
package com.telratix.mobilebank.web;

public interface PluginInterface {

	void openLoginDialog(String js);
	void updateDigitNumber(StringBuffer sb,int len);
	void gotoOtherWeb(String js);
	void closeLoginDialog();
	
	void openWaitPanel(String message);
	void hideWaitPanel();
	
	void showNumberKeyBoard(String js);
	void showMoneyKeyBoard(String js);
	void closeKeyBoard();
	void closeSysKeyBoard();
	void openFunctionButton(String js);
	void openTelList(String js);
	
	void initTitleBar(String js);
	
	void doJs(String js);
	
	void close();
	
	void qrPayInfo(String js);
	void qrReceiveInfo(String js);
	void booking(String js);
	
}
