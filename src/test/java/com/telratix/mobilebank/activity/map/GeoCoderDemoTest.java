/*
 * Robolectric tests for GeoCoderDemo, which geocodes the address in its intent, marks the hit on
 * the map and shows the device's own position. OneAddressGeocoder replaces the platform Geocoder
 * with one that answers a single address. The map object's private markers, myLocationData and
 * myLocationEnabled fields are read by reflection, because the test has no public accessors for
 * them.
 */
package com.telratix.mobilebank.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GeoCoderDemoTest {

	/** A geocoding service that knows one address. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			List<Address> hits = new ArrayList<Address>();
			// The test passes an address without the leading city, so this match succeeds only if
			// the screen prepends it before geocoding.
			if (name.equals("广州广州市天河区示例大道100号")) {
				Address a = new Address(Locale.CHINA);
				a.setLatitude(23.131);
				a.setLongitude(113.323);
				hits.add(a);
			}
			listener.onGeocode(hits);
		}
	}

	private GeoCoderDemo open(String address) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeoCoderDemo.class).putExtra("address", address);
		return Robolectric.buildActivity(GeoCoderDemo.class, intent).setup().get();
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void marksTheBranchAddressAndShowsTheDevicePosition() {
		// The permission and a simulated GPS fix are put in place before the screen is built, so
		// its location request can find them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.13);
		here.setLongitude(113.32);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);

		GeoCoderDemo map = open("广州市天河区示例大道100号");
		// Idling runs the posted geocode and location callbacks before the map state is read.
		ShadowLooper.idleMainLooper();
		List<Object> markers = ReflectionHelpers.getField(map.baiduMap, "markers");
		assertEquals(1, markers.size());
		LatLng marked = ReflectionHelpers.getField(markers.get(0), "position");
		// The marker sits at the geocoded point, while myLocationData carries the device's
		// slightly different position.
		assertEquals(23.131, marked.latitude, 1e-9);
		assertEquals(113.323, marked.longitude, 1e-9);
		Object mine = ReflectionHelpers.getField(map.baiduMap, "myLocationData");
		assertEquals(23.13, (double) ReflectionHelpers.getField(mine, "latitude"), 1e-9);
		assertTrue(ReflectionHelpers.<Boolean>getField(map.baiduMap, "myLocationEnabled"));
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void anUnknownAddressToastsNoResult() {
		GeoCoderDemo map = open("不存在的地址");
		ShadowLooper.idleMainLooper();
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		assertTrue(ReflectionHelpers.<List<?>>getField(map.baiduMap, "markers").isEmpty());
	}
}
