/*
 * Lists the caching levels; WebResourceCache starts its cacheMode field at PART.
 */
package com.telratix.mobilebank.web;

public enum CacheMode {
	/** 全部缓存 */
	ALL,
	/** 部分缓存 */
	PART,
	READ_ONLY,
	
	/** 不缓存 */
	NO,
}
