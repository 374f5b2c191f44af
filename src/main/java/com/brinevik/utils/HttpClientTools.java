/*
 * Builds Apache HttpClient instances set up for the device's network and sends POST requests whose
 * response body comes back as a string. One client is kept in the static httpClient field, built
 * when the class loads, and the post overloads without a client argument use it. The overloads
 * that take a client can be given a fresh one from getNewHttpsClient. When APPConstants.isCMWAP is
 * set, clients route through an HTTP proxy on port 80, and each post turns any failure into a
 * RequestException.
 */
package com.brinevik.utils;

import com.brinevik.exception.RequestException;
import com.brinevik.service.APPConstants;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientTools {
	
	/**
	 * Throwing here also blocks reflective instantiation; every member is static.
	 */
	private HttpClientTools() throws IllegalAccessException {
		throw new IllegalAccessException("工具类无法实例化!");
	}
	static String TAG = "HttpTools";
	/**
	 * Runs when the class loads, while the field is still null, so getHttpsClient builds the
	 * client and assigns it before returning it.
	 */
	public static HttpClient httpClient  = getHttpsClient();
	/**
	 * 获取共享的HttpClient实例
	 * 
	 * @return
	 */
	public static HttpClient getHttpsClient() {
		// Later calls return the same instance, so its proxy setting is fixed by the APPConstants
		// values seen on the first call.
		if (httpClient == null) {
			HttpParams params= new BasicHttpParams();
		    // Connect timeout is 20000 ms and read timeout is 30000 ms; these params reach only
		    // the client built in the else branch, because getWapHttpClient makes its own.
		    HttpConnectionParams.setConnectionTimeout(params, 20000);
		    HttpConnectionParams.setSoTimeout(params, 30000);
			if (APPConstants.isCMWAP
					&& APPConstants.SERVER_PROTOCOL.contains("https")) {
				httpClient = getWapHttpClient();

			} else {
				httpClient = new DefaultHttpClient(params);
			}
			
			// The proxy is set as the default route on the client's params, so every request goes
			// to WAP_PROXY_IP on port 80 over plain HTTP, whichever branch above built the client.
			if (APPConstants.isCMWAP) {// 判断是否为CMWAP
				HttpHost proxy = new HttpHost(APPConstants.WAP_PROXY_IP, 80,
						"http");
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		return httpClient;
	}
	
	/**
	 * 获取新的HttpClient实例
	 * 
	 * @return
	 */
	public static HttpClient getNewHttpsClient() {
		// Same setup as getHttpsClient, but nothing is cached: each call returns a separate client
		// and the shared field is left unchanged.
		HttpClient	newhttpClient =null;		
		HttpParams params= new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(params, 20000);
	    HttpConnectionParams.setSoTimeout(params, 30000);
		if (APPConstants.isCMWAP
				&& APPConstants.SERVER_PROTOCOL.contains("https")) {
			newhttpClient = getWapHttpClient();
		} else {
			newhttpClient = new DefaultHttpClient(params);
		}
			
		if (APPConstants.isCMWAP) {// 判断是否为CMWAP
			HttpHost proxy = new HttpHost(APPConstants.WAP_PROXY_IP, 80,
					"http");
			newhttpClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return newhttpClient;
	}

	/**
	 * wap请求对象httpclient
	 * 
	 * @return
	 */
	private static HttpClient getWapHttpClient() {
		HttpClient client = null;
		try {
			// The new params carry HTTP/1.1 and a UTF-8 content charset but no timeouts.
			HttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			client = new DefaultHttpClient(params);
		} catch (Exception e) {
			// If building the configured client throws, a client with default settings is used
			// instead, so the method returns a client rather than null.
			client = new DefaultHttpClient();
		}
		return client;
	}
	
	/**
	 * http协议post服务
	 * 
	 * @param url
	 * @return
	 */
	public static String post(String url) throws RequestException {
		// The catch order below matters: SocketTimeoutException and ProtocolException are
		// IOException subclasses, so they must come first to get their own messages.
		// RequestException is rethrown as is, so the status and body errors raised inside are not
		// rewrapped by the final catch.
		try {
			HttpPost post = new HttpPost(url);
			/** ----------头信息--------- */
			post.setHeader("user-agent", "android");
			// Uses the shared static client, so the proxy and timeouts are the ones fixed when the
			// class loaded.
			HttpResponse uploadResponse = httpClient.execute(post);
			int code = uploadResponse.getStatusLine().getStatusCode();
			// Only 200 counts as success; any other code, such as 201 or 404, ends in a
			// RequestException that carries the number.
			if (code == 200) {
				try {
					return EntityUtils.toString(uploadResponse
							.getEntity());
				} catch (Exception e) {
					throw new RequestException("服务器返回数据失败!", e);
				}
			} else {
				throw new RequestException("远程服务器回复数据错误,错误号:" + code);
			}
		} catch (SocketTimeoutException e) {
			throw new RequestException("请求超时，请重新操作!", e);
		} catch (ProtocolException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (IOException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (RequestException e) {
			throw e;
		} catch (Exception e) {
			throw new RequestException("系统异常,请重新操作!", e);
		}
	}
	
	/**
	 * 
	 * @param url
	 *            请求URL
	 * @param param
	 *            提交数据
	 * @return 返回json格式数据
	 */
	public static String post(String url, String param) throws RequestException {
		try {
			HttpPost postRequest = new HttpPost(url);
			// The body is encoded with DEFAULT_ENCODE (UTF-8).
			StringEntity entity = new StringEntity(param, DEFAULT_ENCODE);
			postRequest.setEntity(entity);

			/** ----------头信息--------- */
			postRequest.setHeader("user-agent", "android");
			HttpResponse uploadResponse = httpClient.execute(postRequest);
			int code = uploadResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				try {
					return EntityUtils.toString(uploadResponse
							.getEntity());
				} catch (Exception e) {
					throw new RequestException("服务器返回数据失败!", e);
				}
			} else {
				throw new RequestException("远程服务器回复数据错误,错误号:" + code);
			}
		} catch (SocketTimeoutException e) {
			throw new RequestException("请求超时，请重新操作!", e);
		} catch (ProtocolException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (IOException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (RequestException e) {
			throw e;
		} catch (Exception e) {
			throw new RequestException("系统异常,请重新操作!", e);
		}
	}

	/**
	 * 通过post发送
	 * 
	 * @param url
	 * 
	 * @param param
	 * @param httpClient
	 * @return
	 */
	public static String post(String url, String param, HttpClient httpClient) throws RequestException {
		try {
			HttpPost postRequest = new HttpPost(url);
			StringEntity entity = new StringEntity(param, DEFAULT_ENCODE);
			postRequest.setEntity(entity);

			/** ----------头信息--------- */
			postRequest.setHeader("user-agent", "android");
			// This httpClient is the parameter, which hides the static field, so the caller's
			// client and its settings are used.
			HttpResponse uploadResponse = httpClient.execute(postRequest);
			int code = uploadResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				try {
					return EntityUtils.toString(uploadResponse
							.getEntity());
				} catch (Exception e) {
					throw new RequestException("服务器返回数据失败!", e);
				}
			} else {
				throw new RequestException("远程服务器回复数据错误,错误号:" + code);
			}
		} catch (SocketTimeoutException e) {
			throw new RequestException("请求超时，请重新操作!", e);
		} catch (ProtocolException e) {
			// Unlike the other overloads, protocol and I/O failures here carry the timeout message
			// instead of the protocol one.
			throw new RequestException("请求超时,请重新操作!", e);
		} catch (IOException e) {
			throw new RequestException("请求超时,请重新操作!", e);
		} catch (RequestException e) {
			throw e;
		} catch (Exception e) {
			throw new RequestException("系统异常,请重新操作!", e);
		}
	}
	
	/**
	 * 通过post发送
	 * 
	 * @param url
	 * @param httpClient
	 * @return
	 */
	public static String post(String url, HttpClient httpClient) throws RequestException {
		try {
			HttpPost post = new HttpPost(url);
			/** ----------头信息--------- */
			post.setHeader("user-agent", "android");
			// Uses the caller's client, and the request has no body, only the user-agent header.
			HttpResponse uploadResponse = httpClient.execute(post);
			int code = uploadResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				try {
					return EntityUtils.toString(uploadResponse
							.getEntity());
				} catch (Exception e) {
					throw new RequestException("服务器返回数据失败!", e);
				}
			} else {
				throw new RequestException("远程服务器回复数据错误,错误号:" + code);
			}
		} catch (SocketTimeoutException e) {
			throw new RequestException("请求超时，请重新操作!", e);
		} catch (ProtocolException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (IOException e) {
			throw new RequestException("通信协议异常,请重新操作!", e);
		} catch (RequestException e) {
			throw e;
		} catch (Exception e) {
			throw new RequestException("系统异常,请重新操作!", e);
		}
	}
	
	/**
	 * As a compile-time constant it is available to the post methods declared above it.
	 */
	private final static String DEFAULT_ENCODE = "UTF-8"; // 默认编码
}
