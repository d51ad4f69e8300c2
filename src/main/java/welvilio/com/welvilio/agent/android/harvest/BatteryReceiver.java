/*
 * Listens for battery-change broadcasts and stores the charge, as a whole percentage, in the
 * battery field of the collector it was given.
 */
package welvilio.com.welvilio.agent.android.harvest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
	
	private DeviceStateCollector collector  = null;
	
	BatteryReceiver(DeviceStateCollector collector){
		this.collector = collector;
	}

	@Override
	public final void onReceive(Context context, Intent batteryIntent) {
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer percentage: a level of 45 on a scale of 50 gives 4500 / 50 = 90.
		collector.systemAvailableBattery = (level * 100) / scale;
	}
}
