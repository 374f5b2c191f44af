/*
 * Stand-in for the Baidu search SDK's GeoCoder (the SDK can't be had here). It hands on to Android's
 * android.location.Geocoder ("city address", first hit) and answers on the main thread; no hit, no
 * geocoder or an error gives a result whose error is not NO_ERROR.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        if (option.address == null || SDKInitializer.appContext == null || !Geocoder.isPresent()) {
            deliver(null);
            return;
        }
        final String name = (option.city == null ? "" : option.city) + option.address;
        final Geocoder geocoder = new Geocoder(SDKInitializer.appContext, Locale.CHINA);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String message) {
                    deliver(null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(name, 1);
                } catch (Exception e) {
                    // no geocoding service: no result
                }
                deliver(addresses);
            }
        }).start();
    }

    private void deliver(List<Address> addresses) {
        Address a = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        // Coordinates are whatever Android's Geocoder returns, not the Baidu coordinate system
        // that the Baidu SDK answers in.
        final GeoCodeResult result = new GeoCodeResult(a == null ? null : new LatLng(a.getLatitude(), a.getLongitude()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
