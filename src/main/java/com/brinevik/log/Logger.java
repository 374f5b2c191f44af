package com.brinevik.log;

import android.util.Log;

import com.telratix.mobilebank.constants.AppConfig;

/**
 * [日志相关类] <br>
 * [功能说明]  提供和android日志相关的一些方法，所有的方法内部都进行了日志开关判断，外部调用时不需要进行日志开关判断。
 *
 */
public final class Logger
{
	
	/**
	 * Every level follows the single AppConfig.debugEnabled flag, fixed when this class is
	 * initialised; changing the flag later has no effect here.
	 */
	private static final boolean verboseEnabled = AppConfig.debugEnabled;
	
	private static final boolean debugEnabled = AppConfig.debugEnabled;
	
	private static final boolean infoEnabled  = AppConfig.debugEnabled;
	
	private static final boolean warnEnabled  = AppConfig.debugEnabled;
	
	private static final boolean errorEnabled = AppConfig.debugEnabled;
	
	/**
	 * [打印verbose级日志] <br>
	 * @param  tag       日志tag
	 * @param  message   日志message
	 */
	public static void verbose( String tag, String message )
	{
		if( verboseEnabled )
		{
			Log.v( tag, message );
		}
	}
	
	/**
	 * [打印日志] <br>
	 * [功能说明]  不分级别的日志，按debug级输出
	 * @param  tag       日志tag
	 * @param  message   日志message
	 */
	public static void log( String tag, String message )
	{
		debug( tag, message );
	}
	
	/**
	 * [打印debug级日志] <br>
	 * [功能说明]  
	 * @param  tag       日志tag
	 * @param  message   日志message
	 *
	 */
	public static void debug( String tag, String message )
	{
		// When the flag is off nothing is written, so callers need no check of their own.
		if( debugEnabled )
		{
			Log.d( tag, message );
		}
	}
	
	/**
	 * [打印info级日志] <br>
	 * [功能说明]  
	 * @param  tag       日志tag
	 * @param  message   日志message
	 *
	 */
	public static void info( String tag, String message )
	{
		if( infoEnabled )
		{
			Log.i( tag, message );
		}
	}
	
	/**
	 * [打印error级日志] <br>
	 * [功能说明]  
	 * @param  tag       日志tag
	 * @param  message   日志message
	 *
	 */
	public static void error( String tag, String message )
	{
		if( errorEnabled )
		{
			Log.e( tag, message );
		}
	}
}
