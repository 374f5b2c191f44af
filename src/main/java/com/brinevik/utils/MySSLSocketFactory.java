/*
 * Provides an SSL socket factory for Apache HttpClient whose sockets come from its own TLS
 * context, which trusts the platform's default certificates. The inherited hostname check is
 * applied to layered sockets.
 */
package com.brinevik.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// 使用系统默认的证书校验
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore loads the system default trust store; the truststore passed to super
		// plays no part in sslContext.
		tmf.init((KeyStore) null);

		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// Throws if the certificate does not match host, before the socket is handed back.
		getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
		return sslSocket;
	}
}
