/*
 * Builds the About screen. onCreate inflates the layout and wires each row to a small listener
 * class, and those listeners call back into this activity (showUpdateDialog, openProtocol,
 * openUserGuide, buildShareInfo, finishPage) or write a setting directly. A debug panel is shown
 * on the test channel, or after taps on the icon, and switches the location provider, debug
 * logging and the online service. onResume restores the update badge, the update row and the
 * license box from shared singletons each time the page returns. An intent extra can open the
 * update dialog on arrival.
 */
package com.tencent.qqbus.abus.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.online.OnlineServiceSwitch;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.util.base.MultiTapHandler;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.common.location.LbsLocationProvider;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.location.NullLocationProvider;
import com.tencent.qqbus.abus.common.share.ShareInfoProvider;
import com.tencent.qqbus.abus.common.stats.StatsManager;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.main.UserGuideActivity;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.qqbus.abus.mine.protocol.WebViewActivity;
import com.tencent.qqbus.abus.module.appcheck.ApkDownloader;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.appcheck.UpdateDialogHelper;

public class About extends MineBaseActivity {
	/**
	 * Package-visible so that ShareClickListener can pass it to the ShareDialog constructor.
	 */
	View shareView;
	
    private TextView appVersionText;
	
	private CheckBox licenseCheckBox;
	
	private TextView newCountNotice;
	/**
	 * Package-visible because UpdateProgressListener rewrites its text with download percentages.
	 */
	TextView updateText;
	private View updateView;
	private View protocolView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

	    setContentView(LayoutIds.abus_mine_about);
	    
	    /**
	     * 去掉关于界面的背景
	     */
	    getWindow().setBackgroundDrawable(null); 
	    
	    initViews();
        
	    handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, and handleIntent then reacts
		// to it the same way onCreate does.
		setIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		// A null intent, or one without the extra, leaves the page as it is, because the extra
		// defaults to false.
		if (intent != null) {
			boolean showUpdateDialog = intent.getBooleanExtra("ABOUT_PAGE_SHOW_UPDATE_DIALOG", false);
			if (showUpdateDialog) {
				showUpdateDialog();
			}
		}		
	}
	
	private void initViews()
	{
		// 初始化设置面板
		initDebugSettings();
		
		updateText = (TextView) findViewById(ViewIds.updateText);
		newCountNotice = (TextView) findViewById(ViewIds.new_cout_notice);

		QQHeaderBar headerBar = (QQHeaderBar) findViewById(ViewIds.abus_headerbar_about);
		headerBar.setLeftClickListener(new BackClickListener(this));

		protocolView = findViewById(ViewIds.abus_mine_about_protocol);
		protocolView.setOnClickListener(new ProtocolClickListener(this));
        
        updateView = findViewById(ViewIds.abus_update);
        updateView.setOnClickListener(new UpdateClickListener(this));
        
        View userGuideView = findViewById(ViewIds.abus_show_newer);
        userGuideView.setOnClickListener(new UserGuideClickListener(this));
        
        initShareView();
        
        appVersionText = (TextView) findViewById(ViewIds.abus_mine_about_appnameversion);
        // For example, a version name of 1.2 produces the label 示例巴士V1.2.
        String versionName = StatsManager.getVersionName(About.this);
        appVersionText.setText("示例巴士V" + versionName);
        
	}

	private void initDebugSettings() {
		// Debug Settings
		final View debugSettings = findViewById(ViewIds.abus_debug_settings);
		// The panel starts visible only on the test channel. Elsewhere it stays GONE until it is
		// toggled.
		debugSettings.setVisibility(StatsManager.isTestChannel() ? View.VISIBLE : View.GONE);
		
		// The tap count passed here is 3. DebugIconClickListener feeds each icon click to this
		// toggle, which flips the panel.
		MultiTapHandler listener = new DebugVisibilityToggle(this, 3, debugSettings);
		
		View icon = findViewById(ViewIds.abus_icon);
		icon.setOnClickListener(new DebugIconClickListener(this, listener));
		
		licenseCheckBox = (CheckBox) findViewById(ViewIds.showlicense);
		// The listener stores each change in ImageCacheManager, and onResume reads the same key
		// back.
		licenseCheckBox.setOnCheckedChangeListener(new LicenseCheckListener(this));
		
		RadioGroup radioGroup = (RadioGroup) findViewById(ViewIds.locationType);
		// The button is preselected to match the current provider before the listener is attached,
		// so this check does not reach LocationTypeListener. Any other provider type leaves no
		// button checked.
		if (LocationManager2.getInstance().getProvider() instanceof LbsLocationProvider) {
			radioGroup.check(ViewIds.locationAPI);
		} else if (LocationManager2.getInstance().getProvider() instanceof NullLocationProvider) {
			radioGroup.check(ViewIds.locationMock);
		}
		radioGroup.setOnCheckedChangeListener(new LocationTypeListener(this));
		
		CheckBox showDebugLog = (CheckBox) findViewById(ViewIds.showDebugLog);
		// The box starts unchecked on every creation. The listener is attached afterwards, so this
		// does not write Logger.enabled.
		showDebugLog.setChecked(false);
		showDebugLog.setOnCheckedChangeListener(new DebugLogListener(this));
		
		CheckBox useOnlineService = (CheckBox) findViewById(ViewIds.useOnlineService);
		// The box mirrors the current switch state before the listener is attached, so opening the
		// page never toggles the service.
		useOnlineService.setChecked(OnlineServiceSwitch.isEnabled());
		useOnlineService.setOnCheckedChangeListener(new OnlineServiceToggleListener(this));
	}

	private void initShareView() {
		shareView = findViewById(ViewIds.abus_shareapk);
		shareView.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Called on each share click, so the app name and slogan strings are read again every time.
	 */
	final ShareInfoProvider buildShareInfo() {
		String title = getString(StringResourceIds.app_name);
        String desc = getString(StringResourceIds.app_slogon);
        String url = "http://bus.example/app/gongjiao/index.html?ADTAG=BusClient.ShareApp";
        return new ShareInfoProvider(title, desc, url, 0, false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// 有更新信息时显示小红点
		if (!AppCheckManager.getInstance().hasUpdateInfo()) {
			newCountNotice.setVisibility(View.INVISIBLE);
		} else {
			newCountNotice.setVisibility(View.VISIBLE);
			newCountNotice.setText("1");
		}
		
		// A new listener is registered on every resume, so progress text goes to this instance's
		// updateText.
		ApkDownloader.getInstance().setProgressListener(new UpdateProgressListener(this));
		// While a download runs, the row reads 正在更新... and is disabled. Otherwise it shows 版本更新.
		if (ApkDownloader.getInstance().isDownloading()) {
			updateText.setText("正在更新...");
			updateText.setEnabled(false);			
		} else {
			updateText.setText("版本更新");
		}
		// 初始化版权信息显示
		licenseCheckBox.setChecked(ImageCacheManager.getInstance().getBoolean("abus_showlicense_key"));
	}
	
	/**
	 * Reached from the update row and from the intent extra. A running download stops here with a
	 * toast. Otherwise AppCheckManager decides between the update dialog, which gets the current
	 * app info, and the 当前为最新版本 toast.
	 */
	protected void showUpdateDialog()
	{
		
		if (ApkDownloader.getInstance().isDownloading()) {
			AbusToast.makeText(About.this, "正在更新...", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (AppCheckManager.getInstance().hasUpdateInfo()) {
			UpdateDialogHelper.showUpdateDialog(About.this, AppCheckManager.getInstance().getCurrentAppInfo());
		} else {
			AbusToast.showText(About.this, "当前为最新版本");	
		}
	}
	
	protected void openProtocol()
	{
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}
	
	final void openUserGuide()
	{
		Intent intent = new Intent();		
		intent.setClass(this, UserGuideActivity.class);
		startActivity(intent);
	}	
	
	@Override
	public void onBackPressed() {
		// Back is routed through finishPage, so the hardware key and the header back button behave
		// alike.
		this.finishPage();
	}
	
	@Override
	public void finishPage() {
		// returnToMainPage runs before the base finishPage closes this page.
		this.returnToMainPage(null);
		
		super.finishPage();
	}
		
}
