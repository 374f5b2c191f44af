/*
 * Names the two available theme styles: CLASSIC and SKYBLUE.
 */
package com.brinevik.share.onekeyshare.theme;

/** 主题风格 */
public enum ThemeStyle {
	CLASSIC, SKYBLUE
}
