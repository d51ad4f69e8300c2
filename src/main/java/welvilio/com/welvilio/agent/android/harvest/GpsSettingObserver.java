/*
 * Re-reads whether the GPS provider is enabled whenever the watched location setting changes,
 * storing the answer in the collector's flag and logging it.
 */
package welvilio.com.welvilio.agent.android.harvest;

import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;

final class GpsSettingObserver extends ContentObserver {
	
	private DeviceStateCollector collector = null;
	
	GpsSettingObserver(DeviceStateCollector collector, Handler handler){
		// With a null Handler, onChange is not posted to any Handler's thread, and the handler
		// argument is unused.
		super(null);
		this.collector = collector;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		collector.isGpsOpen = collector.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		collector.logger.info("ContentObserver GPS enabled : " + collector.isGpsOpen);
	}
}
