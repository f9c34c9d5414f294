/*
 * Activity hosting the guide pager; it shows the guide with the blank extra page and finishes
 * itself when the guide ends.
 */
package com.tencent.qqbus.abus.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class UserGuideActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user_guide);
        getWindow().setBackgroundDrawable(null);

        ViewPager pager = (ViewPager) findViewById(ViewIds.user_guide_pager);
        // show is used rather than showOrFinish, so the stored shown flag does not stop the guide
        // from appearing here.
        new GuidePagerController(this, pager, true,
                new FinishActivityTask(this)).show();
    }
}
