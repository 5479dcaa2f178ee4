/*
 * Drives LocationInfor with a GPS fix and a Geocoder answer planted in the shadows, then checks
 * the listener's result, the address and the coordinate string. It then checks MapUtils'
 * conversion to Baidu coordinates, its distances and its fallback once the server is gone.
 */
package com.edu.wntc.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.edu.wntc.ServerCase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** LocationInfor through the location SDK's stand-in, and MapUtils. */
public class LocationTest extends ServerCase {

	@Test
	public void locatesWithAnAddressOrReportsItsLack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Location known = new Location(LocationManager.GPS_PROVIDER);
		known.setLatitude(34.5);
		known.setLongitude(109.5);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled and given a last known fix at 34.5, 109.5, which getLocation then
		// reports.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
		LocationInfor infor = LocationInfor.getInstance(app);
		// the location client's own Geocoder
		Field field = LocationClient.class.getDeclaredField("geocoder");
		field.setAccessible(true);
		Geocoder geocoder = (Geocoder) field.get(infor.mLocClient);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "示例路1号");
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));

		final List<Boolean> results = new ArrayList<Boolean>();
		infor.setLocListener(new LocationInfor.LocListener() {
			public void getResult(Boolean getSuccess) {
				results.add(getSuccess);
			}
		});
		infor.getLocation();
		// By the time getLocation returns, the listener has run exactly once, with true, as both a
		// fix and an address were found.
		assertEquals("[true]", results.toString());
		assertEquals("示例路1号", LocationInfor.getAddr());
		GeoPoint baidu = MapUtils.convertPoint(34.5, 109.5);
		// getcord must be the GPS point moved by the opposite of the Baidu offset, per axis 2 ×
		// original − converted: if conversion adds d degrees to 34.5, the string carries 34.5 − d.
		assertEquals((2.0 * 34.5 - baidu.getLatitudeE6() / 1E6) + "," + (2.0 * 109.5 - baidu.getLongitudeE6() / 1E6),
				LocationInfor.getcord());

		// With no address found, the second result is false and getAddr falls back to the empty
		// string.
		shadowOf(geocoder).setFromLocation(Collections.<Address> emptyList());
		infor.getLocation();
		assertEquals("[true, false]", results.toString());
		assertEquals("", LocationInfor.getAddr());
	}

	@Test
	public void convertsMeasuresAndFallsBack() {
		GeoPoint baidu = MapUtils.convertPoint(39.915, 116.404);
		// A delta of 1 allows a one-unit difference in the E6 values, which are millionths of a
		// degree.
		assertEquals(39922700, baidu.getLatitudeE6(), 1);
		assertEquals(116416627, baidu.getLongitudeE6(), 1);
		// The GeoPoint form takes E6 integers and must match the double form for the same point.
		GeoPoint again = MapUtils.convertPoint(new GeoPoint(39915000, 116404000));
		assertEquals(baidu.getLatitudeE6(), again.getLatitudeE6());

		GeoPoint south = new GeoPoint(34000000, 109000000);
		GeoPoint north = new GeoPoint(35000000, 109000000);
		// One degree of latitude on a sphere of radius 6371000 m is 6371000 × π / 180 ≈ 111194.93
		// m; getDistanceInt drops the fraction to 111194 rather than rounding to 111195.
		assertEquals(111194.93, MapUtils.getDistance(south, north), 0.01);
		assertEquals(111194, MapUtils.getDistanceInt(south, north));

		// With the server stopped, getWGS84 returns its input unchanged as "latitude,longitude".
		server.stop();
		assertEquals("34.5,109.5", MapUtils.getWGS84(34.5, 109.5));
	}
}
