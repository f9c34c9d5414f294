/*
 * Passes each intent through to another screen. onCreate reads the action, copies any extras onto
 * a new intent, picks its target and starts it, then finishes in every case. A notice tap reports
 * click stats and opens a message page or a web page, depending on the notice's level. The update
 * action opens About, and both alert confirmations open MainActivity. An unmatched action, or a
 * notice level matching neither case, leaves the outgoing intent without a target class.
 */
package com.tencent.qqbus.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Item;
import com.tencent.common.protocol.RouteClickAction;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AppStateUtils;
import com.tencent.qqbus.abus.mine.about.About;
import com.tencent.qqbus.abus.mine.notice.NoticeDetailPage;
import com.tencent.qqbus.abus.mine.protocol.WebViewActivity;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

import java.util.List;

public class ApiActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from dispatching is printed and swallowed, so finish() still runs.
		try {
			dispatchAction();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finish();
	}

	private void dispatchAction() {
		Intent input = getIntent();
		String action = input.getAction();
		Intent output = new Intent();
		// Extras are copied first, so the launched screen gets all of the caller's extras along
		// with those added later.
		if (input.getExtras() != null) {
			output.putExtras(input.getExtras());
		}
		if ("com.tencent.qqbus.action.HANDLE_NOTICE".equals(action)) {//处理通知
			handleNotice(input, output);
		} else if ("com.tencent.qqbus.action.OPEN_APK_UPDATE".equals(action)) {//处理apk更新
			output.setClass(this, About.class);
		} else if ("com.tencent.qqbus.action.CONFIRM_ALERTON".equals(action)) {
			handleAlertOn(input);
			output.setClass(this, MainActivity.class);
		} else if ("com.tencent.qqbus.action.CONFIRM_ALERTOFF".equals(action)) {
			Logger.info("jdoe", "confirm alert off");
			output.setClass(this, MainActivity.class);
		}
		// If no activity matches the outgoing intent, the exception is ignored and nothing opens.
		try {
			startActivity(output);
		} catch (ActivityNotFoundException e) {
		}
	}

	private void handleNotice(Intent input, Intent output) {
		Item notice = new Item();
		// The notice is parsed from the byte array extra into a fresh Item.
		MessageUtils.parseFrom(input.getByteArrayExtra("EXTRA_NOTICE_INFO"), notice);
		if (notice != null) {
			//上报点击数
			int pageType = -1;
			// pageType has three values. It stays -1 when MainActivity is the base of the top task
			// and the app is in front. It becomes 0 when MainActivity is not that base, and 1 when
			// MainActivity is the base but the app is in the background.
			if (!isMainActivityForeground()) {
				pageType = 0;
			} else if (!AppStateUtils.isAppInForeground(this)) {
				pageType = 1;
			}
			StatsReporter.report(GeneralStats.pushExternalMessageClick, "version", notice.getPriority() + "",
					"status", pageType + "");
			// The notice's priority is both reported as the version value and passed to ignoreApk.
			AppCheckManager.getInstance().ignoreApk(notice.getPriority());
			//启动相应的action
			RouteClickAction level = notice.getLevel();
			if (level == RouteClickAction.OPEN_MSG_BOX) {
				output.setClass(this, NoticeDetailPage.class);
				output.putExtra("EXTRA_NOTICE", MessageUtils.toBytes(notice));
			} else if (level == RouteClickAction.OPEN_URL) {
				output.setClass(this, WebViewActivity.class);
				output.putExtra("EXTRA_TITLE", notice.getAuthor());
				output.putExtra("EXTRA_URL", notice.getSummary());
			}
		}
	}

	private void handleAlertOn(Intent intent) {
	}

	/**
	 * Checks only the first returned task, which is the most recent. The result is true when that
	 * task's base activity is MainActivity, and false for an empty list.
	 */
	public boolean isMainActivityForeground() {
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);
		return (taskInfos.size() > 0)
				&& (taskInfos.get(0).baseActivity.getClassName().equals("com.tencent.qqbus.main.MainActivity"));
	}

}
