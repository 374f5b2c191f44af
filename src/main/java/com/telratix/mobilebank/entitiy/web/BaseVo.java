/*
 * An empty Serializable base class; subclasses such as WebResourceCacheVo become serializable by
 * extending it.
 */
package com.telratix.mobilebank.entitiy.web;

import java.io.Serializable;

public class BaseVo implements Serializable {
	private static final long serialVersionUID = -2579386368620865598L;
}
