/*
 * Stand-in for the SA iSecurity secure-keyboard SDK's attribute set (the SDK can't be had): the
 * public fields its callers and SAKeyBoard set and read.
 */
package com.sa.isecurity.plugin;

public class SAEditTextAttrSet {
	public String name;
	public short softkbdType;
	public short softkbdStype;
	public short softkbdView;
	public short softkbdMode;
	public short maxLength = 20;
	public short minLength;
	public short switchMode;
	public boolean kbdRandom;
	public boolean kbdVibrator;
	public boolean clearWhenOpenKbd;
	public String accepts;
	public int contentType;
	public char maskChar = '*';
	public int textColor;
}
