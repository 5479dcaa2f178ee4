/*
 * Static helpers around the Baidu map SDK. They convert WGS84 degrees to Baidu GeoPoints, measure
 * the distance between GeoPoints, and turn a Baidu latitude and longitude back into an approximate
 * WGS84 "lat,lon" string using the public coordinate-conversion web service.
 */
package com.edu.wntc.location;

import com.baidu.android.common.security.Base64;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.edu.wntc.util.SyncHttpClient;

import org.json.JSONObject;

public class MapUtils {

	
    public static GeoPoint convertPoint(double lat, double lng) {
        // GeoPoint holds microdegrees, so 39.9 becomes 39900000; the int cast drops any digits
        // past the sixth decimal.
        GeoPoint p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
        p = CoordinateConvert.fromWgs84ToBaidu(p);
        return p;
    }
    
    public static GeoPoint convertPoint(GeoPoint geoPoint) {
		return CoordinateConvert.fromWgs84ToBaidu(geoPoint);
        
    }
    
    public static double getDistance(GeoPoint geoPoint1, GeoPoint geoPoint2) {
		return DistanceUtil.getDistance(geoPoint1, geoPoint2);
    }
    
    /**
     * The cast truncates toward zero, so 12.9 becomes 12.
     */
    public static int getDistanceInt(GeoPoint geoPoint1, GeoPoint geoPoint2) {
		return (int) DistanceUtil.getDistance(geoPoint1, geoPoint2);
    }
	
	/**
	 * Approximates WGS84 from Baidu coordinates by converting forward once and
	 * subtracting the offset; falls back to the input on any error.
	 */
	public static String getWGS84(double lat, double lon){
		String url="http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x=%1$s&y=%2$s";
		SyncHttpClient httpClient=new SyncHttpClient();
		String baiduLng=lon+"";
		String baiduLat=lat+"";
		String wgs84Lng=lon+"";
		String wgs84Lat=lat+"";
		String res="";
		try {
			res=httpClient.httpGet(String.format(url, baiduLng,baiduLat),"");
			JSONObject json=new JSONObject(res);
			System.out.println(json);
			// The service replies with Base64-encoded coordinates. If the forward conversion adds
			// an offset d, the reply is p+d, and 2p-(p+d) = p-d approximates the inverse; for
			// example, lat 30.0 converted to 30.006 gives 29.994.
			wgs84Lng=new String(Base64.decode(json.getString("x").getBytes()));
			wgs84Lat=new String(Base64.decode(json.getString("y").getBytes()));
			// Latitude comes first in the result, the same order the fallback uses.
			return (2.0*lat-Double.parseDouble(wgs84Lat))+","+(2.0*lon-Double.parseDouble(wgs84Lng));
		} catch (Exception e) {
			return lat+","+lon;
		}
	}
	
}
