/* Stand-in for the Baidu location SDK (a device service, not to be had here): start() delivers, on the main thread, the
 * location that the setting `zbzwlapp.location` gives as "province,city,district" (no fix when it is unset). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		String setting = System.getProperty("zbzwlapp.location");
		if (setting == null) return;
		final String[] p = setting.split(",", -1);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started) return;
				BDLocation location = new BDLocation(p[0], p.length > 1 ? p[1] : null, p.length > 2 ? p[2] : null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
