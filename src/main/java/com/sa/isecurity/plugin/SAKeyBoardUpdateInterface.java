package com.sa.isecurity.plugin;

public abstract interface SAKeyBoardUpdateInterface {
	/**
	 * The receiver passes skbFuncName as saKbdName and the keyboard name as editName.
	 */
	public abstract void update(String saKbdName,String editName,int textLen);

}
