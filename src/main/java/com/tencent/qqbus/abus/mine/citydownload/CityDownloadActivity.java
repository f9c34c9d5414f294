/*
 * Shows the offline city download list and turns list actions into calls on the offline download
 * service. onCreate starts and binds ServiceOffline through the application context, and once
 * DownloadServiceConnection gets the binder it stores offlineService and fills the list from
 * CityDownloadManager. Start, pause and delete call the service, then update CityDownloadManager
 * locally and refresh the adapter. A local-broadcast receiver, live between onResume and onPause,
 * refreshes the list when the service reports changes. Starting a download may first pass through
 * a confirmation dialog, depending on the network type.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.common.stats.OfflineMapEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.tencentmap.mapsdk.maps.b.a;

import java.util.List;

public class CityDownloadActivity extends MineBaseActivity {

	private DownloadChangeReceiver dataChangeReceiver;
	/**
	 * Created with the field, so the same connection object goes to bindService and to the
	 * matching unbindService in onDestroy.
	 */
	ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	// ui
	private ListView cityListView;
	
	// data
	private ListAdapter2 adapter;
	/**
	 * Null until DownloadServiceConnection.onServiceConnected assigns it. startDownload,
	 * pauseDownload and deleteDownload call through it.
	 */
	OfflineService offlineService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    setContentView(LayoutIds.abus_mine_citydownload);
	    
	    /**
	     * 去掉背景
	     */
	    getWindow().setBackgroundDrawable(null);
	    
	    this.bindOfflineService();
	    this.initViews();
	}
	
	private void registerReceiver() {
		// A new receiver is made on each resume and removed in onPause, so broadcast refreshes
		// arrive only while the page is in the foreground. The action matches the one
		// ServiceOffline broadcasts.
		dataChangeReceiver = new DownloadChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("DOWNLOAD_DATA_CHANGE");
		LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, filter);
	}
	
	/**
	 * Posts refreshList to the UI thread, for callers that are not on it.
	 */
	final void refreshLater() {
		this.runOnUiThread(new RefreshRunnable(this));
	}
	
	private void bindOfflineService() {
		Intent serviceIntent = new Intent(this, ServiceOffline.class);
        // The binding is held by the application context, not by this activity. Started as well as
        // bound, so a download goes on after onDestroy unbinds this page.
        getApplicationContext().startService(serviceIntent);
        getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Writes the status into CityDownloadManager, then redraws the whole list from its current
	 * downloads.
	 */
	private void updateState(String adCode, int state) {
		CityDownloadManager.getInstance().updateStatus(adCode, state);
		this.refreshList();
	}
	
	private void updateProgress(String adCode, long progress, long total) {
		CityDownloadManager.getInstance().updateProgress(adCode, progress, total);
		this.refreshList();
	}
	
	final void refreshList() {
		// The adapter always receives the manager's full list, so every change, local or
		// broadcast, is shown by replacing all items.
		List downloads = CityDownloadManager.getInstance().getDownloads();
		adapter.replaceItems(downloads);
	}
	
	private void initViews() {

		QQHeaderBar headerBar = (QQHeaderBar) findViewById(ViewIds.abus_mine_citydownload_titlebar);
		headerBar.setLeftClickListener(new HeaderBackListener(this));

		cityListView = (ListView) findViewById(ViewIds.abus_mine_citylist);
		// CityDownloadAdapter is given this activity and wrapped in ListAdapter2, which
		// refreshList fills.
		adapter = new ListAdapter2(new CityDownloadAdapter(this));
		cityListView.setAdapter(adapter);
		
		
	}
	
	void checkNetworkAndDownload(a data) {
		NetworkSettingLauncher.ensureNetworkAvailable(this);
		confirmWifiDownload(data);
	}

	private void confirmWifiDownload(final a data) {
		NetworkSettingLauncher.ensureNetworkAvailable(this);
		// Network type 2 goes through a dialog that asks whether to continue without Wi-Fi. Any
		// other value starts the download at once.
		if (com.tencent.common.net.HttpClient.getNetworkType() == 2) {
			final ConfirmDialog confirmDialog = new ConfirmDialog(CityDownloadActivity.this);
			confirmDialog.hideHeader();
			confirmDialog.setMessage("未连接Wi-Fi，是否继续下载？");
			// The positive button gets a ConfirmDeleteListener that holds the data and the dialog.
			confirmDialog.getPositiveButton().setOnClickListener(new ConfirmDeleteListener(this, data, confirmDialog));
			confirmDialog.show();
		} else {
			startDownload(data);
		}
	}
	
	final void startDownload(a data)
	{
		try {
			// data.b is passed where the service and CityDownloadManager expect an adCode. The
			// RemoteException is only printed, so status 4 is written below whether or not the
			// call went through.
			this.offlineService.startDownload(data.b);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		updateState(data.b, 4);
	}
	
	final void pauseDownload(a data)
	{
		try {
			this.offlineService.pauseDownload(data.b);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Status 5 is written after the pause request, in the same way as for a start.
		updateState(data.b, 5);
	}
	
	/**
	 * A retry goes through the same network check as a fresh start.
	 */
	final void retryDownload(a data) {
		this.confirmWifiDownload(data);
	}
	
	final void deleteDownload(a data)
	{
		StatsReporter.report(OfflineMapEvents.deleteOffline);
		try {
			this.offlineService.deleteDownload(data.b);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		clearDownloadState(data);
	}
	
	private void clearDownloadState(a data) {
		// Status 0 is written to the manager directly, so only updateProgress, which zeroes
		// progress and total, triggers the single list refresh.
		CityDownloadManager.getInstance().updateStatus(data.b, 0);
		updateProgress(data.b, 0, 0);
	}

	final void confirmDelete(final a data) {
		ConfirmDialog confirmDialog = new ConfirmDialog(CityDownloadActivity.this);
		confirmDialog.hideHeader();
		confirmDialog.setMessage(getString(StringResourceIds.delete_offline_data));
		// The positive button gets a ConfirmActionListener that holds the data and the dialog.
		confirmDialog.getPositiveButton().setOnClickListener(new ConfirmActionListener(this, data, confirmDialog));
		confirmDialog.show();
	}
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	    this.registerReceiver();
	}
		
	@Override
	protected void onPause()
	{
	    super.onPause();
	    // Pairs with the registration in onResume. Each pause removes the receiver made by the
	    // previous resume.
	    LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
	}

	@Override
	protected void onDestroy()
	{
	    // Pairs with bindOfflineService in onCreate.
	    getApplicationContext().unbindService(serviceConnection);
	    super.onDestroy();
	}
}
