/*
 * Checks that a list and a boolean put into the shared ImageCacheManager instance can still be
 * read after the store is initialised a second time.
 */
package com.tencent.common.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheManagerTest {

    @Test
    public void valuesAreReadBackAfterTheStoreIsLoadedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ImageCacheManager store = ImageCacheManager.getInstance();
        store.init(app);
        store.put("FavorateBusLineIdListManager_list_key", new ArrayList<String>(Arrays.asList("L1", "L2")));
        store.put("SHOW_COLLECTION_GUIDE", Boolean.TRUE);

        // Calling init again reloads the store, and the asserts then require both values to have
        // survived the reload.
        store.init(app);

        assertEquals(Arrays.asList("L1", "L2"), store.get("FavorateBusLineIdListManager_list_key"));
        assertTrue(store.getBoolean("SHOW_COLLECTION_GUIDE"));
    }
}
