/*
 * Four server strings with getters only; each starts as "", so a code never set reads as an empty
 * string rather than null.
 */
package com.telratix.mobilebank.entitiy.code;

import com.telratix.mobilebank.entitiy.BaseVo;

/**
 * Reply of /common/notUpdate.do: the four codes the login signs together with its nonces.
 */
public class CodeVo extends BaseVo {

	private static final long serialVersionUID = 6187420935071442716L;
	private String code1 = "";
	private String code2 = "";
	private String code3 = "";
	private String code4 = "";

	public String getCode1() {
		return code1;
	}

	public String getCode2() {
		return code2;
	}

	public String getCode3() {
		return code3;
	}

	public String getCode4() {
		return code4;
	}
}
