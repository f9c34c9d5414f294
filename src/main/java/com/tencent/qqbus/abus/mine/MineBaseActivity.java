/*
 * Base activity for the mine screens. A back press also runs finishPage, a hook that subclasses
 * can override. returnToMainPage starts a main screen only when the current task was not started
 * from the main activity.
 */
package com.tencent.qqbus.abus.mine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.tencent.qqbus.abus.AnimationIds;

import java.util.List;

public class MineBaseActivity extends Activity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    public void finishPage() {
        finish();
    }

    public void returnToMainPage(String uiPath) {
        // Asks for up to 10 running tasks, but only the first, the most recent, is checked.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) getSystemService("activity")).getRunningTasks(10);
        // Nothing starts when the list is empty or the task's base is already the main activity,
        // so going back does not stack a second main page.
        if (runningTaskInfos.size() > 0 && !runningTaskInfos.get(0).baseActivity.getClassName().equals("com.tencent.qqbus.main.MainActivity")) {
            Intent mainPageIntent = new Intent();
            if (uiPath != null) {
                // A non-null uiPath overrides the target class; null falls back to the main
                // activity.
                mainPageIntent.setClassName(this, uiPath);
            } else {
                mainPageIntent.setClassName(this, "com.tencent.qqbus.main.MainActivity");
            }
            try {
                startActivity(mainPageIntent);
                overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
            } catch (ActivityNotFoundException e) {
                Log.e("NoticePage", "com.tencent.qqbus.main.MainActivity not found.");
            }
        }
    }
}
