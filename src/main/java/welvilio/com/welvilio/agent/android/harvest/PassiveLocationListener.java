package welvilio.com.welvilio.agent.android.harvest;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class PassiveLocationListener implements LocationListener {
	
	private DeviceStateCollector collector = null;
	
	PassiveLocationListener(DeviceStateCollector collector){
		this.collector = collector;
	}

	@Override
	public final void onLocationChanged(Location location) {
		//If the location has an accuracy of at most 500 meters then process it.
		if(null != location) {
			// Fixes with an accuracy radius above 500 m are ignored. A fix without accuracy
			// reports 0.0 and passes.
			if ( 500f >= location.getAccuracy() ) {
				 collector.geocodeLocation(location);
			}
		}
	}
	
	@Override
	public final void onProviderDisabled(String provider) {
		// Disabling any provider other than the passive one is ignored here.
		if ( LocationManager.PASSIVE_PROVIDER.equals(provider) ) {
			//Ensure that only the passive provider is unregistered.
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
