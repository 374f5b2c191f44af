package com.sa.isecurity.plugin;

public abstract interface SAKeyBoardUpdateInterface {
	/**
	 * The receiver passes the web page's update function name, the keyboard name and the text length.
	 */
	public abstract void update(String funcName,String kbdName,int textLen);

}
