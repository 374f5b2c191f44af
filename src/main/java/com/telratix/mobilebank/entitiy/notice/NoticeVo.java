/*
 * Wraps a list of NoticeDetailVo entries; the list is null until setList stores a reference.
 */
package com.telratix.mobilebank.entitiy.notice;

import java.util.ArrayList;

public class NoticeVo {
	private ArrayList<NoticeDetailVo> list;

	public ArrayList<NoticeDetailVo> getList() {
		return list;
	}

	public void setList(ArrayList<NoticeDetailVo> list) {
		this.list = list;
	}
}
