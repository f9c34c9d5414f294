/*
 * Checks location request settings, falling back to defaults for values outside the accepted sets.
 */
package com.tencent.map.location.engine;

public class LocationRequest {
	private int enabled;
	private int level;
	private int gpsEnabled;
	private int interval;

	public LocationRequest(int enabled, int gpsEnabled, int level, int interval) {
		// Defaults are enabled 1, gpsEnabled 1 and level 0. enabled and gpsEnabled accept only 0
		// or 1, level accepts only 0, 1, 3, 4 or 7, and gpsEnabled 0 forces level 0. interval is
		// taken unchecked. For example, (5, 0, 3, 10) gives enabled 1, gpsEnabled 0 and level 0.
		this.enabled = 1;
		this.level = 0;
		this.interval = 12;
		this.gpsEnabled = 1;
		if ((enabled >= 0) && (enabled <= 1))
			this.enabled = enabled;
		if ((gpsEnabled >= 0) && (gpsEnabled <= 1))
			this.gpsEnabled = gpsEnabled;
		if ((level == 0) || (level == 1) || (level == 3) || (level == 4)
				|| (level == 7))
			this.level = level;
		if (this.gpsEnabled == 0)
			this.level = 0;
		this.interval = interval;
	}

	public int getEnabled() {
		return this.enabled;
	}

	public void setEnabled(int enable) {
	}

	public void setCallback(LocationResult locationState) {
	}

	public void setPayload(byte[] payload, int length) {
	}

	public int getLevel() {
		return this.level;
	}

	public int getGpsEnabled() {
		return this.gpsEnabled;
	}
}
