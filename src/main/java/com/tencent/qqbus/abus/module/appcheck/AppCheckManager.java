/*
 * Holds the app-check state in one ProfileBundle: the current app version record, a list of city
 * reports and a prioritised list of items, loaded from and saved to ImageCacheManager under one
 * key. init passes the context to ApkDownloader and loads the cache, filling default cities when
 * nothing is stored. applyResponse merges a server bundle into this state, saves it and sends a
 * local broadcast. The other methods read the item list through AppCheckFilter objects to count
 * items and find pending ones, decide whether an update prompt is due, and save after each flag
 * they write back.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.common.protocol.Item;
import com.tencent.common.protocol.ItemList;
import com.tencent.common.protocol.ProfileBundle;
import com.tencent.common.protocol.Report;
import com.tencent.common.protocol.ReportBatch;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.qqbus.abus.common.config.ShareFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 版本更新管理器
 *
 */
public class AppCheckManager {

    private Context mContext;
    private static AppCheckManager sInstance;
    private ProfileBundle mAppCheckData = new ProfileBundle();
    private boolean mManualCheck = false;//是否本次处于主动检测

    /**
     * The one cache key used by both loadData and saveData.
     */
    private static String PBAPPCHECK_KEY = "AppCheckManager.PBAPPCHECK_KEY";

    public void init(Context context)
    {
        mContext = context;

        ApkDownloader.getInstance().init(mContext);

        loadData();
    }

    public static AppCheckManager getInstance()
    {
        if(sInstance == null)
            sInstance = new AppCheckManager();
        return sInstance;
    }


    public void loadData()
    {
        // load fills mAppCheckData in place; a false return adds the default cities, and
        // addBeijingIfMissing runs in both cases.
        if(!ImageCacheManager.getInstance().load(PBAPPCHECK_KEY, mAppCheckData))
        {
            fillDefaultCities();
        }
        addBeijingIfMissing();
    }

    /**
     * Adds four fixed cities, each with bounds enabled, and sets the stored count to 2, which
     * UpdateRequest sends as the cityList parameter.
     */
    private void fillDefaultCities() {
        Report city = new Report();
        city.setContent("946");
        city.setTag("杭州");
        city.getBounds().setEnabled(true);
        mAppCheckData.getSettings().getReports().add(city);
        city = new Report();
        city.setContent("1990");
        city.setTag("深圳");
        city.getBounds().setEnabled(true);
        mAppCheckData.getSettings().getReports().add(city);
        city = new Report();
        city.setContent("2259");
        city.setTag("重庆");
        city.getBounds().setEnabled(true);
        mAppCheckData.getSettings().getReports().add(city);
        city = new Report();
        city.setContent("1185");
        city.setTag("厦门");
        city.getBounds().setEnabled(true);
        mAppCheckData.getSettings().getReports().add(city);

        mAppCheckData.getSettings().setCount(2);
    }

    public void saveData()
    {
        ImageCacheManager.getInstance().save(PBAPPCHECK_KEY, mAppCheckData);
    }

    /**
     * 城市列表中没有北京时补充北京
     */
    private void addBeijingIfMissing()
    {
        // Runs only while ShareFlags.pending is set; tags are compared as exact strings and the
        // loop keeps scanning after a match.
        if(ShareFlags.pending)
        {
            ArrayList<Report> reports = mAppCheckData.getSettings().getReports();
            boolean contains = false;
            for (Report repo : reports) {
                if (repo.getTag().equals("北京")) {
                    contains = true;
                }
            }

            // Appended once with fixed code, coordinates and text when no report carries that tag.
            if (!contains) {
                Report report = new Report();
                report.setContent("3");
                report.setTag("北京");
                report.setMaxValue(116.410934);
                report.setMinValue(39.911053);
                report.setLanguage("示例机构");
                report.setSummary("数据OK");
                mAppCheckData.getSettings().getReports().add(report);
            }
        }
    }

    /**
     * 返回当前应用版本信息，如果没有检查过版本的话，
     * 那么将会返回空，如果更新的信息被读取了，那么都不会为空。
     */
    public ExtendedRecord getCurrentAppInfo() {
        return mAppCheckData.getBasic();
    }

    /**
     * 将后台的响应，应用到当前的数据中
     * @param data 待应用的数据
     */
    public void applyResponse(ProfileBundle data) {

        if(data != null)
        {
            // The basic record is merged only when the response has one; settings and profile go
            // through their own null checks.
            mergeAppInfo(data.hasBasic() ? data.getBasic() : null);
            mergeCityList(data.getSettings());
            mergeApkList(data.getProfile());

            //save data
            saveData();

            // Broadcast only after the merged state is saved.
            broadcastCheckOk();
        }
    }

    private void mergeAppInfo(ExtendedRecord info)
    {
        if(info != null)
        {
            ExtendedRecord current = getCurrentAppInfo();
            // For the same rank the stored detail, whose enabled flag and code drive
            // isUpdateRequired, carries over so earlier prompt records are kept; a new rank starts
            // with the incoming detail.
            if (current != null && current.getRank() == info.getRank()) {
                info.setDetail(current.getDetail());
            }
            mAppCheckData.setBasic(info);
        }
    }

    private void mergeApkList(ItemList ver)
    {
        if(ver != null && ver.hasItems())
        {
            // 更新ver
            mAppCheckData.getProfile().setVersion(ver.getVersion());
            // 更新apk
            ArrayList<Item> channel = getApkList();
            // getApkList returns null when there is no profile, so a fresh list is used.
            if(channel == null)
                channel = new ArrayList<>();

            // New items are appended to the existing ones rather than replacing them, then sorted
            // by descending priority; items already present are not merged or removed.
            channel.addAll(ver.getItems());
            Collections.sort(channel, new AppInfoComparator(this));
            mAppCheckData.getProfile().setItems(channel);
        }
    }

    private void mergeCityList(ReportBatch settings)
    {
        if(settings != null && settings.hasReports())
        {
            ArrayList<Report> oldReports = getCityList();
            HashMap<String, Report> cached = new HashMap<>();
            // Old reports are indexed by content code; when two share a code, the later one wins.
            if(oldReports != null)
            {
                for(Report r : oldReports)
                    cached.put(r.getContent(), r);
            }

            ArrayList<Report> newReports = settings.getReports();
            for(Report r : newReports)
            {
                // For example, if the old list held code 946 and the server sends 946 again, the
                // new report takes the old bounds object.
                if(cached.containsKey(r.getContent()))
                {
                    // 保留原有城市的bounds
                    r.setBounds(cached.get(r.getContent()).getBounds());
                }
            }

            // The server list replaces the old one whole, so cities absent from it are dropped.
            mAppCheckData.getSettings().setReports(newReports);
            mAppCheckData.getSettings().setCount(settings.getCount());

            cached.clear();
        }
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public int getVersionCode() {
        int currentVersionCode = 0;
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    public int getNoticeCount()
    {
        // The version stored with the item list, or 0 without a profile.
        return (mAppCheckData != null) && (mAppCheckData.getProfile() != null)
                ? mAppCheckData.getProfile().getVersion() : 0;
    }

    public int getCityCount() {
        return (mAppCheckData != null) && (mAppCheckData.getSettings() != null)
                ? mAppCheckData.getSettings().getCount() : 0;
    }

    /**
     * 已到来的APK列表
     */
    public ArrayList<Item> getApkList() {
        // Returns the live list, so changes to its items are saved by the next saveData.
        return (mAppCheckData != null) && (mAppCheckData.getProfile() != null)
                ? mAppCheckData.getProfile().getItems() : null;
    }

    /**
     * 获取当前记录的所有城市列表
     */
    public ArrayList<Report> getCityList() {
        return (mAppCheckData != null) && (mAppCheckData.getSettings() != null)
                ? mAppCheckData.getSettings().getReports() : null;
    }

    /**
     * 根据城市编码查找城市
     * @param code 城市编码
     */
    public Report findCityByCode(String code) {
        // Linear scan by content code returning the first match, or null for a null code or no
        // city list.
        if(code == null)
            return null;
        if(getCityList() != null)
        {
            for(Report city: getCityList())
            {
                if(code.equals(city.getContent()))
                    return city;
            }
        }

        return null;
    }

    /**
     * 获取更新的数量
     */
    public int getUpdateCount() {
        // Items that EnabledFilter accepts plus one for a verified record; for example, 3 such
        // items and a verified record give 4.
        int ret = 0;
        ret += countEnabled();
        ret += (hasUpdateInfo() ? 1:0);
        return ret;
    }

    /**
     * 统计启用的项
     */
    public int countEnabled() {
        return countMatching(ENABLED_FILTER);
    }

    public final static AppCheckFilter ENABLED_FILTER = new EnabledFilter();

    /**
     * 统计符合条件的数量
     */
    public int countMatching(AppCheckFilter filter) {
        // Counts 0 when there is no item list.
        int count = 0;
        ArrayList<Item> channel = getApkList();
        if(channel != null) {
            for(Item info:channel) {
                if (filter.matches(info)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 将指定优先级的项标记为忽略
     */
    public void ignoreApk(int priority)
    {
        // Only the first item with the given priority is changed and saved; setting visible makes
        // EnabledFilter reject it, so countEnabled drops by one.
        for(Item info:getApkList())
        {
            if(info.getPriority() == priority)
            {
                info.getMeta().setVisible(true);
                saveData();
                break;
            }
        }
    }


    /**
     * 获取待显示的UPDATE
     */
    public Item getPendingUpdate()
    {
        return findFirstMatch(new PendingUpdateFilter(this));
    }

    /**
     * 获取最后一个符合条件的项
     */
    public Item findFirstMatch(AppCheckFilter filter)
    {
        // Each match overwrites ret, so the result is the last matching item in list order, which
        // after mergeApkList's sort is the lowest-priority match.
        Item ret = null;
        ArrayList<Item> channel = getApkList();
        if(channel != null)
        {
            for(Item info:channel)
                ret = (filter.matches(info) ? info : ret);
        }
        return ret;
    }

    /**
     * 获取未读到的NOTICE
     */
    public Item getPendingNotice()
    {
        return findFirstMatch(new PendingNoticeFilter(this));
    }

    /**
     * 获取未读到的APK
     */
    public Item getPendingApk()
    {
        return findFirstMatch(new PendingApkFilter(this));
    }


    /**
     * 获取APK总数
     */
    public int getTotalApkCount() {
        ArrayList<Item> apks = getApkList();
        return apks != null ? apks.size() : 0;
    }

    /**
     * 是否标记为应更新的信息
     */
    public boolean hasUpdateInfo()
    {
        // A missing record counts as no update.
        ExtendedRecord record = getCurrentAppInfo();
        // 检查是否为空
        return record != null ? record.isVerified() : false;
    }

    /**
     * 是否需要更新
     */
    public boolean isUpdateRequired()
    {
        boolean ret = false;
        if(hasUpdateInfo())
        {
            ret = true;
            ExtendedRecord record = getCurrentAppInfo();
            // 检查是否已经弹出到限制
            if(record.getDetail().isEnabled()
                    && record.getDetail().getCode() >= record.getRank())
            {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 清除更新请求
     */
    public void clearUpdateFlags()
    {
        // Setting meta enabled on every item makes each Pending*Filter reject it, so nothing stays
        // pending until new items arrive.
        ArrayList<Item> channel = getApkList();
        if(channel != null)    {
            for(Item info:channel)
                info.getMeta().setEnabled(true);
            saveData();
        }
    }

    /**
     * 补充更新通知数目
     * @param force - 是否需要强制更新更新次数
     */
    public void markUpdateNotified(boolean force)
    {
        ExtendedRecord record = getCurrentAppInfo();
        if(record != null)
        {
            // 更新属性
            record.getDetail().setEnabled(true);
            if(force)
                record.getDetail().setCode(record.getRank());
            saveData();
        }
    }

    /**
     * 广播版本检查通过
     */
    private void broadcastCheckOk()
    {
        Intent intent = new Intent();
        intent.setAction("ACTION_APP_CHECKER_OK");
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void setManualCheck(boolean manualCheck)
    {
        mManualCheck = manualCheck;
    }

    /**
     * 是否主动检测
     */
    public boolean isManualCheck()
    {
        return mManualCheck;
    }
}
