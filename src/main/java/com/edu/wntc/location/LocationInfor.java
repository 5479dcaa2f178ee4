/*
 * Wraps the Baidu location client as a process-wide singleton that asks for a position fix and
 * keeps the latest result in a static field. getLocation() clears that field, then configures and
 * starts the client. The inner listener stores each fix, tells the registered LocListener whether
 * it carried an address, and stops the client once one does. The static getters getcord() and
 * getAddr() read the stored fix, so they return empty strings until the first fix arrives.
 */
package com.edu.wntc.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;

public class LocationInfor {
	
	private static LocationInfor singleton;
	LocationClient mLocClient;
	LocationData locData = null;
	Context context;
	/**
	 * Static, so it is shared by the static getters and the listener instance.
	 */
	private static BDLocation location;
	
	private LocationInfor(Context context) {
		this.context=context;
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(new MyLocationListenner());
	}

	/**
	 * Receives whether a location with an address was obtained.
	 */
	public interface LocListener{
		abstract void getResult(Boolean getSuccess);
	}
	
	LocListener locListener;
	
	public LocListener getLocListener() {
		return locListener;
	}
	

	public void setLocListener(LocListener locListener) {
		this.locListener = locListener;
	}

	/**
	 * Only the first caller's context is kept; later contexts are ignored. The second null check
	 * under the class lock keeps two threads from both constructing an instance.
	 */
	public static LocationInfor getInstance(Context context) {
		if (singleton == null) {
			synchronized (LocationInfor.class) {
				if (singleton == null) {
					singleton = new LocationInfor(context);
				}
			}
		}
		return singleton;
	}

	/**
	 * 获取地址信息
	 */
	public void getLocation() {
		try {
			// Cleared first so the getters cannot hand out a fix from an earlier request.
			location = null;
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");
			// 设置坐标类型
			option.setCoorType("bd09ll");
			// With a 5000 ms scan span the client keeps delivering fixes every five seconds until
			// the listener stops it after an address arrives.
			option.setScanSpan(5000);
			option.disableCache(true);// 禁止启用缓存定位
			option.setPoiNumber(2); // 最多返回POI个数
			option.setPoiDistance(1); // poi查询距离
			option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
			mLocClient.setLocOption(option);
			mLocClient.start();
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.requestLocation();
				System.out.println("requestLocation");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getcord(){
		if(location==null){
			return "";
		}else{
			// getWGS84 waits for a network reply, so this call blocks the calling thread until the
			// converter answers or fails.
			return MapUtils.getWGS84(location.getLatitude(), location.getLongitude());
		}
	}

	public static String getAddr() {
		String addr = "";
		if(location==null){
			addr="";
		}else{
			if(location.getAddrStr()==null){
				addr="";
			}else{
				addr=location.getAddrStr();
			}
		}
		return addr;
	}
	
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without an address reports false and leaves the client running, so the next
			// periodic fix can try again. The first fix with an address reports true and stops the
			// client.
			if (location != null){
				LocationInfor.location=location;
				if(!getAddr().equals("")){
					if (locListener != null) {
						locListener.getResult(true);
					}
					mLocClient.stop();
				}else{
					if (locListener != null) {
						locListener.getResult(false);
					}
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			// POI results also replace the stored fix and stop the client once they carry an
			// address, but they never notify locListener.
			if (poiLocation != null) {
				location=poiLocation;
				if(!getAddr().equals("")){
					mLocClient.stop();
				}
			}
		}
	}
	
	public void stop(){
		try {
			if (mLocClient != null)
				mLocClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
