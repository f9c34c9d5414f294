/*
 * Persists the license checkbox under abus_showlicense_key in the ImageCacheManager singleton, the
 * same key About.onResume reads to restore the box.
 */
package com.tencent.qqbus.abus.mine.about;

import android.widget.CompoundButton;

import com.tencent.common.data.cache.ImageCacheManager;

class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final About activity;

    LicenseCheckListener(About about) {
        activity = about;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	ImageCacheManager.getInstance().put("abus_showlicense_key",
		Boolean.valueOf(isChecked));
    }
}
