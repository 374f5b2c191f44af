/*
 * Shows a map that geocodes an address handed in by the launching intent, marks the match and
 * centres the map on it, while also tracking the device position. onCreate wires the views, sends
 * one geocode request and starts the location client. Results arrive later, in the two geocoder
 * callbacks of this class and in LocationReceiver. LocationReceiver reads and writes this
 * activity's baiduMap, mapView and firstLocate fields directly, so those fields stay
 * package-visible. MapView lifecycle calls are forwarded from onResume, onPause and onDestroy, and
 * onDestroy also releases the geocoder and the location client.
 */
package com.telratix.mobilebank.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telratix.mobilebank.R;

/**
 * 此demo用来展示如何进行地理编码搜索（用地址检索坐标）、反地理编码搜索（用坐标检索地址）
 * 
 */
public class GeoCoderDemo extends Activity implements View.OnClickListener,OnGetGeoCoderResultListener{

	//定位相关
    LocationClient locationClient;
    BitmapDescriptor markerIcon;
    private MyLocationConfiguration.LocationMode locationMode;
	
	GeoCoder geoCoder = null; 
	BaiduMap baiduMap = null;
	MapView mapView = null;
	
	private RelativeLayout leftLayout = null;
	private TextView titleView = null;
	
	/**
	 * Built when the field is initialised, holding a reference back to this activity, and
	 * registered with the location client in onCreate.
	 */
	public LocationReceiver locationListener=new LocationReceiver(this);//定位监听
	/**
	 * LocationReceiver sets this to false after the first fix. The camera is animated to the user
	 * only once, and later fixes just move the location dot.
	 */
	boolean firstLocate=true;//第一次加载定位触发标志
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area in the header closes the screen. Any other click is ignored.
		case R.id.leftLayout:// 返回
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
     * 创建Activity时执行,初始化界面，设置布局，初始化控件，绑定监听器等
     * 
     * @param savedInstanceState 上次保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 
    	setContentView(R.layout.activity_geocoder);// 加载界面
    	setTitle("地理编码功能");
    	
    	mapView = (MapView) findViewById(R.id.bmapView);
    	leftLayout = (RelativeLayout)findViewById(R.id.leftLayout);
    	titleView = (TextView)findViewById(R.id.middleHeadTv);
		baiduMap = mapView.getMap();// 获取地图
		
        
		leftLayout.setOnClickListener(this);
		titleView.setText("网点查询");
    	
        // 初始化地理编码搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        // The listener must be registered before geocode is called, because the result is
        // delivered asynchronously to onGetGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        
        // 要检索的地址
        String address=getIntent().getStringExtra("address");
        
        // The search is restricted to a fixed city, and the address text comes from the "address"
        // extra of the launching intent.
        geoCoder.geocode(new GeoCodeOption().city("广州").address(address));
        
        // 定位相关
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		// FOLLOWING mode makes the map follow the location dot, and the true argument turns on
		// direction display for it.
		baiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(locationMode, true, markerIcon));// 配置定位图层显示方式

		baiduMap.setMyLocationEnabled(true);

		//定位相关设置
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for coordinates in the datum the Baidu map draws in, so fixes go on the map
		// without conversion. A scan span of 1000 ms requests a new fix every second, and each fix
		// is delivered to LocationReceiver.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		//开始定位
		locationClient.start();
        
	}
    
    /**
     * 在activity执行onDestroy()时执行 释放地图资源
     */
    @Override
    protected void onDestroy() {
    	baiduMap.setMyLocationEnabled(false);
    	if(mapView!=null)
        { 
    		mapView.onDestroy();
        }
        geoCoder.destroy();
        locationClient.stop();
        // Nulling the view after destroying it makes LocationReceiver drop any fix that still
        // arrives.
        mapView = null;
        super.onDestroy();
    }

    /**
     * 地址信息检索结果回调方法
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code shows a toast and leaves the map unchanged.
        if (result == null 
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(GeoCoderDemo.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Earlier overlays are cleared so that only the latest match carries a marker.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));// 设置中心
    }

    /**
     * 反地理编码查询结果回调方法
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null 
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(GeoCoderDemo.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        
        baiduMap.clear();
        // Marks and centres the map the same way as a forward geocode, then shows the found
        // address in a toast.
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));// 设置中心
        
        Toast.makeText(GeoCoderDemo.this, result.getAddress(),
                Toast.LENGTH_LONG).show();// 显示地址
        
    }

	@Override
	protected void onPause() {
		// MapView needs the activity's pause and resume forwarded to it; the null check covers a
		// call after onDestroy.
		if(mapView!=null)
        { 
			mapView.onPause();
        }
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(mapView!=null)
        { 
			mapView.onResume();
        }
		super.onResume();
	}
	
}
