/*
 * A list-entry bean pairing a display name, a URL, an image id and a SlideView. The fields are
 * public and can also be reached through getters and setters, except slideView, which has neither.
 * imgId stays 0 until it is set.
 */
package com.telratix.mobilebank.entitiy.secondList;

import com.telratix.mobilebank.entitiy.BaseVo;
import com.telratix.mobilebank.widget.delete.SlideView;

public class SecondListVo extends BaseVo{
	
	public String listName;
	public String url;
	public SlideView slideView;
	public int imgId = 0;

	public int getImgId() {
		return imgId;
	}

	public String getListName() {
		return listName;
	}

	public String getUrl() {
		return url;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}
	
}
