/*
 * Reacts to the debug panel's location radio group. Choosing the mock button switches the shared
 * LocationManager2 to the NullLocationProvider singleton. Any other checked id leaves the provider
 * unchanged here.
 */
package com.tencent.qqbus.abus.mine.about;

import android.widget.RadioGroup;

import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.location.NullLocationProvider;

class LocationTypeListener implements RadioGroup.OnCheckedChangeListener {
    final About activity;

    LocationTypeListener(About about) {
        activity = about;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	if (checkedId == ViewIds.locationMock) {
	    LocationManager2.getInstance().setProvider(
		    NullLocationProvider.getInstance());
	}
    }
}
