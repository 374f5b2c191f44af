/*
 * Static lookups that read the platform on every call and return an empty string on failure
 * instead of throwing. They cover the version name, a device id, a local IPv4 address, a
 * density-scaled pixel size and the signing certificate.
 */
package com.brinevik.utils.brinevik;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * Device and package facts sent to the server (device id, IP address, version) or logged (the
 * signing certificate).
 */
public final class AndroidUtil {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The Android id; a device without one gets an id made from its build facts. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.length() == 0) {
			// The fallback is a name-based UUID, so the same build facts always give the same id.
			id = UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
		}
		return id;
	}

	/** The first IPv4 address that is not loopback, or "" without a network. */
	public static String getIp(Context context) {
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			while (nets != null && nets.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nets.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					// IPv6 and loopback addresses are skipped; interfaces are checked in the order
					// the system lists them.
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 rather
		// than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/** The APK signing certificate as hex text, or "" when none can be read. */
	public static String getSign(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signs = info.signatures;
			if (signs != null && signs.length > 0) {
				// Only the first certificate is returned, as the hex characters from
				// toCharsString.
				return signs[0].toCharsString();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
