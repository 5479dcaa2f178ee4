/*
 * Stand-in for the location SDK's BDLocationListener, whose API no served package holds any
 * more: told of each position that LocationClient finds.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
