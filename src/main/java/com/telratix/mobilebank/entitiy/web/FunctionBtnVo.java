/*
 * Data holder with getters only; unlike CodeVo, name and func start as null.
 */
package com.telratix.mobilebank.entitiy.web;

/**
 * One button of a page's function list: the text shown and the script run when it is chosen.
 */
public class FunctionBtnVo extends BaseVo {
	private static final long serialVersionUID = 3466398227046611245L;
	private String name;
	private String func;

	public String getName() {
		return name;
	}

	public String getFunc() {
		return func;
	}
}
