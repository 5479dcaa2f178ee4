/*
 * Stand-in for the location SDK's LocationClient, a position device whose API no served package
 * holds any more. requestLocation hands the registered listeners the last known location of
 * Android's LocationManager, with the first address line that android.location.Geocoder gives
 * for it, and hands nothing while no location is known.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Geocoder geocoder;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * The listeners are called at once on the calling thread, and neither isStarted nor the option
	 * is consulted. The SDK's own client instead delivers its position to the listeners later.
	 */
	public int requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location known = null;
		for (String provider : manager.getProviders(true)) {
			known = manager.getLastKnownLocation(provider);
			if (known != null) {
				break;
			}
		}
		if (known == null) {
			return 1;
		}
		String address = null;
		try {
			List<Address> addresses = geocoder.getFromLocation(known.getLatitude(), known.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				address = addresses.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		BDLocation location = new BDLocation(known.getLatitude(), known.getLongitude(), address);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		return 0;
	}
}
