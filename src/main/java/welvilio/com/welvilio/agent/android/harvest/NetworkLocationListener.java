/*
 * Copies each network fix's latitude and longitude into the collector's GPS fields, and stops
 * updates when the network provider is turned off.
 */
package welvilio.com.welvilio.agent.android.harvest;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class NetworkLocationListener implements LocationListener {

	DeviceStateCollector collector;
	
	NetworkLocationListener(DeviceStateCollector collector){
		this.collector = collector;
	}
	
	@Override
	public final void onLocationChanged(Location location) {
		collector.gpsLatitude = location.getLatitude();
		collector.gpsLongitude = location.getLongitude();
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// Only the network provider's disable event triggers removal, and removal drops whichever
		// listener the collector currently holds.
		if ( LocationManager.NETWORK_PROVIDER.equals(provider) ) {
			collector.removeLocationUpdates();
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extra) {

	}
}
