package com.telratix.mobilebank.entitiy;

import java.io.Serializable;

/**
* @ClassName: BaseVo
* @Description: 基础VO先关属性,所有的
*
*/
public class BaseVo implements Serializable {

	/**
	 * Keep this value fixed; changing it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -2579386368620865598L;
	/*
	 * 字典状态 0系统错误 1失败 2成功 3会话过期
	 */
	private String DICTCODE = "";

	public String getDICTCODE() {
		return DICTCODE;
	}

	public void setDICTCODE(String dICTCODE) {
		DICTCODE = dICTCODE;
	}

}
