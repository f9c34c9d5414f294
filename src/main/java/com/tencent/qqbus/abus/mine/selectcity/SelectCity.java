/*
 * City picker screen. onCreate wires the header, slogan image and city list through initViews.
 * onStart copies AppCheckManager.getCityList() into the cities list read by CityListAdapter and
 * refreshes it, and CityItemClickListener applies a choice. The slogan is shown from
 * ImageCacheManager when present and is also requested through a Volley ImageLoader, whose
 * SloganImageCache stores results under the same key. onPause marks every city's bounds enabled
 * and saves, and onDestroy stops the request queue.
 */
package com.tencent.qqbus.abus.mine.selectcity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.protocol.Report;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.util.ArrayList;

public class SelectCity extends MineBaseActivity {

    private NetworkImageView sloganImage;
    private RequestQueue mRequestQueue;
    ListView cityList;
    /**
     * Shared with CityListAdapter and CityItemClickListener. It is cleared and refilled in place,
     * so the adapter keeps reading the same list object.
     */
    ArrayList<Report> cities = new ArrayList<Report>();
    /**
     * Tag of the selected city, which the adapter compares against each row to place the check
     * mark.
     */
    String currentCity;
    /**
     * Static, so it lasts for the process. SloganImageCache sets it after a download, and until
     * then its lookups return null.
     */
    static boolean sloganCached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.abus_mine_selectcity);
        getWindow().setBackgroundDrawable(null);
        this.initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        ArrayList<Report> cityList = AppCheckManager.getInstance()
                .getCityList();
        // A null list leaves the current entries and display unchanged.
        if (cityList != null) {
            cities.clear();
            cities.addAll(cityList);
            ((BaseAdapter) this.cityList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every listed city is marked enabled on leaving the screen, before the state is saved.
        for (Report city : cities) {
            city.getBounds().setEnabled(true);
        }
        this.stopChecking();
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // The null check covers an instance whose loadSlogan never created the queue.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    protected void initViews() {
        // Read before the list is created, so the first draw already marks the selected city.
        currentCity = CityCodeProvider.getSelectedCity();
        final QQHeaderBar headerBar = (QQHeaderBar) this
                .findViewById(Id.abus_mine_selectcity_titlebar);
        headerBar.setLeftClickListener(new CityBackListener(this));
        this.loadSlogan();

        this.initCityList();
    }

    private void loadSlogan() {
        this.sloganImage = (NetworkImageView) this
                .findViewById(Id.new_city_slogan);
        Bitmap cachedSlogan = ImageCacheManager.getInstance().get(
                "KEY_NEW_CITY_SLOGAN_IMAGE_CACHE");
        // Shows the cached bitmap at once; the setImageUrl call below may replace it when the
        // loader delivers.
        if (cachedSlogan != null) {
            this.sloganImage.setImageBitmap(cachedSlogan);
        }
        // Each activity instance creates its own queue, which onDestroy stops.
        mRequestQueue = Volley
                .newRequestQueue(this);
        ImageCache mImageCache = new SloganImageCache(this);
        ImageLoader imageLoader = new ImageLoader(mRequestQueue, mImageCache);
        sloganImage.setImageUrl("http://wk.map.example/new_city_slogon.png", imageLoader);
    }

    private void initCityList() {
        cityList = (ListView) this.findViewById(Id.abus_mine_citylist);
        cityList.setAdapter(new CityListAdapter(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
    }

    final void stopChecking() {
        AppCheckManager.getInstance().saveData();
    }
}
