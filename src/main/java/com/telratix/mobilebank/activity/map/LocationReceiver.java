/*
 * Receives location fixes for GeoCoderDemo and pushes them into its map's location layer, with the
 * accuracy circle set from the fix radius and the heading fixed at 100. The map is centred on the
 * first fix only.
 */
package com.telratix.mobilebank.activity.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图页面定位监听
 * 
 *
 */
public final class LocationReceiver implements BDLocationListener {
	
	final GeoCoderDemo activity;
	
	public LocationReceiver ( GeoCoderDemo activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceivePoi ( BDLocation location ) {}
	
	@Override
	public final void onReceiveLocation ( BDLocation location ) {
		// Fixes that are null, or that arrive after GeoCoderDemo.onDestroy has nulled its MapView,
		// are dropped.
		if ( location==null || activity.mapView==null ) {
			return;
		}
		/** 构造定位数据  */
		MyLocationData locData = new MyLocationData.Builder() 
			.accuracy(location.getRadius())// 设置定位数据的精度信息，单位：米 
			.direction(100).latitude(location.getLatitude())// 此处设置开发者获取到的方向信息，顺时针0-360 
			.longitude(location.getLongitude())// 设置定位数据的经度信息
			.build();
		/** 设置定位数据  */
		activity.baiduMap.setMyLocationData(locData);
		// Checking and clearing the activity's flag here means only the very first fix animates
		// the camera.
		if ( activity.firstLocate ) {
			activity.firstLocate = false;
			// The coordinates are taken straight from the fix, which GeoCoderDemo requested in the
			// map's bd09ll datum.
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			/** 构造一个位置变化的数据更新对象   */
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
			/** 移動到指定位置 */
			activity.baiduMap.animateMapStatus(update);
		}
	}

}
