/*
 * Builds the offline-map download list. loadCityList parses the bundled city.json asset into a
 * tree of UpdateTask objects and overlays host, version, size and checksum values from the saved
 * sdk_city_ver.json manifest. It then scans the v2 data directory, where local .dat and .zip files
 * set each city's status, local version and downloaded size. Finally each top-level city and its
 * direct children become OfflineData entries, with download URLs built from the hosts that
 * applyManifest stored on the instance.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCityLoader {
    /**
     * Host, backup host and path prefix from the manifest. applyManifest sets them and buildItem
     * reads them, so they stay null when no manifest was applied.
     */
    private String serverHost;
    private String backupHost;
    private String pathPrefix;

    /**
     * Each array element becomes one top-level UpdateTask; malformed JSON throws instead of
     * returning a partial list.
     */
    public ArrayList parseCityJson(Context context) throws IOException, JSONException {
        ArrayList cities = new ArrayList();
        String json = readAssetText(context, "city.json");
        JSONArray array = new JSONArray(json);
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject cityObj = array.getJSONObject(i);
            UpdateTask city = parseCity(cityObj);
            cities.add(city);
        }
        return cities;
    }

    /**
     * Reads the whole asset into memory in 50 KB chunks and decodes it as UTF-8; the stream is
     * closed even when reading fails.
     */
    private String readAssetText(Context context, String filename) throws IOException {
        InputStream is = BitmapUtil.openAsset(context, filename);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[51200];
            while (true) {
                int length = is.read(buf);
                if (length != -1) {
                    baos.write(buf, 0, length);
                } else {
                    return new String(baos.toByteArray(), "UTF-8");
                }
            }
        } finally {
            is.close();
        }
    }

    /**
     * Absent keys fall back to "", 0 or false, so only a present key holding the wrong type
     * throws. The "area" value becomes the code used to match files and manifest entries.
     */
    private UpdateTask parseCity(JSONObject obj) throws JSONException {
        int cityId = getIntOrZero(obj, "id");
        String name = getStringOrEmpty(obj, "name");
        String pinyin = getStringOrEmpty(obj, "pinyin");
        String shortPinyin = getStringOrEmpty(obj, "shortPinyin");
        String cityCode = getStringOrEmpty(obj, "area");
        int roadId = getIntOrZero(obj, "roadid");
        UpdateTask city = new UpdateTask(cityId, name, pinyin, shortPinyin, cityCode, roadId);
        // A top-level city shows its own name and code; for children these are overwritten with
        // the parent's values after the recursion below.
        city.displayName = city.name;
        city.subtitle = city.code;
        int centerX = getIntOrZero(obj, "centerX");
        int centerY = getIntOrZero(obj, "centerY");
        int level = getIntOrZero(obj, "scale");
        city.state = new MapCenter(centerX, centerY, level);
        city.enabled = getBooleanOrFalse(obj, "hasBusline");
        // The bus and route lists are created only when their key exists and stay unset otherwise.
        if (obj.has("bus")) {
            city.tasks = new ArrayList();
            JSONArray busArr = obj.getJSONArray("bus");
            for (int i = 0; i < busArr.length(); i++) {
                city.tasks.add(busArr.getString(i));
            }
        }
        if (obj.has("route")) {
            city.listeners = new ArrayList();
            JSONArray routeArr = obj.getJSONArray("route");
            for (int i2 = 0; i2 < routeArr.length(); i2++) {
                city.listeners.add(routeArr.getString(i2));
            }
        }
        // Nested cityList entries are parsed recursively, so each deeper level is attached to its
        // own parent.
        if (obj.has("cityList")) {
            JSONArray childArr = obj.getJSONArray("cityList");
            int len = childArr.length();
            for (int i3 = 0; i3 < len; i3++) {
                UpdateTask child = parseCity(childArr.getJSONObject(i3));
                child.displayName = city.name;
                child.subtitle = city.code;
                city.addSubTask(child);
            }
        }
        return city;
    }

    private static String getStringOrEmpty(JSONObject obj, String key) throws JSONException {
        return !obj.has(key) ? "" : obj.getString(key);
    }

    private static int getIntOrZero(JSONObject obj, String key) throws JSONException {
        return !obj.has(key) ? 0 : obj.getInt(key);
    }

    private static boolean getBooleanOrFalse(JSONObject obj, String key) throws JSONException {
        return !obj.has(key) ? false : obj.getBoolean(key);
    }

    private File getVersionFile(Context context) {
        return new File(StorageDirs.getInstance().getConfigDir(context), "sdk_city_ver.json");
    }

    /**
     * A missing file is only logged and yields an empty array, while any other read error returns
     * null. loadCityList hands any non-null result to the parser and ignores whatever exception
     * follows.
     */
    private byte[] readVersionBytes(Context context) {
        File file = getVersionFile(context);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[2048];
            while (true) {
                int i = fis.read(buf);
                if (i == -1) {
                    break;
                }
                baos.write(buf, 0, i);
            }
            baos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                baos.close();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return baos.toByteArray();
    }

    /**
     * Returns null only when city.json can't be read or parsed. The manifest must be applied
     * before the file scan, because zip names, the downloaded size of .dat files and the paused
     * check all use manifest values.
     */
    public List loadCityList(Context context) {
        ArrayList<UpdateTask> cities = null;
        try {
            cities = parseCityJson(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cities == null) {
            return null;
        }
        // Manifest errors are swallowed, leaving the cities with the values parsed from the asset.
        try {
            byte[] versionBytes = readVersionBytes(context);
            if (versionBytes != null) {
                applyManifest(context, UpdateInfoParser.parseBytes(versionBytes), cities);
            }
        } catch (Exception e3) {
        }
        scanCityFiles(context, cities);
        // Stays null if the directory lookup throws, and is then given to every item as its target
        // directory.
        String dirPath2 = null;
        try {
            File dir = getOfflineDir(context);
            dirPath2 = dir.getAbsolutePath();
        } catch (FileNotFoundException e4) {
            e4.printStackTrace();
        }
        List<OfflineData> items = new ArrayList<>();
        for (UpdateTask city : cities) {
            // Top-level cities get priority 1. Only direct children are flattened, with priority 2
            // and a parent link, so grandchildren never become items.
            city.priority = 1;
            items.add(buildItem(city, dirPath2));
            if (city.hasSubTasks()) {
                for (UpdateTask subTask : (ArrayList<UpdateTask>) city.getSubTasks()) {
                    subTask.parent = city;
                    subTask.priority = 2;
                    items.add(buildItem(subTask, dirPath2));
                }
            }
        }
        return items;
    }

    /**
     * Uses the v2 directory under the data directory and creates it when it is missing.
     */
    private static File getOfflineDir(Context context) throws FileNotFoundException {
        File offlineDir = new File(StorageDirs.getInstance().getDataDir(context).getAbsolutePath() + "/", "v2");
        if (!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        return offlineDir;
    }

    /**
     * A directory lookup failure ends the scan silently. The .dat files are moved to the front
     * because handleZipFile marks a city paused only when its status is already 1, which
     * handleDatFile sets.
     */
    private void scanCityFiles(Context context, ArrayList cities) {
        try {
            File dir = getOfflineDir(context);
            File[] children = dir.listFiles();
            if (children != null) {
                moveDatFilesFirst(children);
                for (File file : children) {
                    String fileName = file.getName();
                    if (fileName.endsWith(".dat")) {
                        handleDatFile(file, cities);
                    } else if (fileName.endsWith(".zip")) {
                        handleZipFile(file, cities);
                    }
                }
            }
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * A zip that matches a city records its length as the downloaded amount and sets status 5; a
     * zip that matches no city is deleted.
     */
    private void handleZipFile(File file, ArrayList cities) {
        String fileName = file.getName();
        if (fileName.endsWith(".zip")) {
            UpdateTask city = findCityByZipName(fileName, cities);
            if (city != null) {
                city.downloadedBytes = file.length();
                if (city.getStatus() == 1) {
                    city.paused = true;
                }
                city.setStatus(5);
                return;
            }
            file.delete();
        }
    }

    /**
     * Wants code + manifest version + ".zip", e.g. code "abc" with version 3 matches "abc3.zip".
     * Cities with a null or empty code are skipped, and only top-level cities and their direct
     * children are searched.
     */
    private UpdateTask findCityByZipName(String zipName, ArrayList cities) {
        Iterator it = cities.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            UpdateTask city = (UpdateTask) it.next();
            if (city.code != null && !city.code.equals("") && (city.code + city.progress + ".zip").equals(zipName)) {
                return city;
            }
            if (city.hasSubTasks()) {
                Iterator it2 = city.getSubTasks().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    city = (UpdateTask) it2.next();
                    if (city.code != null && !city.code.equals("") && (city.code + city.progress + ".zip").equals(zipName)) {
                        return city;
                    }
                }
            }
        }
    }

    /**
     * The file name without ".dat" is the city code. A file whose marker byte isn't 77, including
     * one too short to have it, is left on disk; a valid file for an unknown code is deleted.
     */
    private void handleDatFile(File file, ArrayList cities) {
        FileInputStream fis = null;
        String fileName = file.getName();
        if (fileName.endsWith(".dat")) {
            String cityCode = fileName.substring(0, fileName.length() - ".dat".length());
            try {
                fis = new FileInputStream(file);
                // The fourth header byte must be 77; the fifth holds the local version.
                fis.skip(3L);
                int v1 = fis.read();
                int v2 = fis.read();
                if (v1 == 77) {
                    UpdateTask city = findCityByName(cityCode, cities);
                    if (city != null) {
                        // Status 1 marks the city as installed. The local version comes from the
                        // header, the downloaded size is set to the manifest size, and paused is
                        // set when the local version is older than the manifest's.
                        city.setStatus(1);
                        city.level = v2;
                        city.downloadedBytes = city.startTime;
                        if (city.level < city.progress) {
                            city.paused = true;
                        }
                    } else {
                        file.delete();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e6) {
                    }
                }
            }
        }
    }

    /**
     * Exact code match over top-level cities first, then over their direct children.
     */
    private UpdateTask findCityByName(String cityCode, ArrayList cities) {
        Iterator it = cities.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            UpdateTask city = (UpdateTask) it.next();
            if (city.code.equals(cityCode)) {
                return city;
            }
            if (city.hasSubTasks()) {
                Iterator it2 = city.getSubTasks().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    city = (UpdateTask) it2.next();
                    if (city.code.equals(cityCode)) {
                        return city;
                    }
                }
            }
        }
    }

    /**
     * fileInfo.pinyin is matched against city codes. A positive size already set is kept, while
     * version, release date and md5 are always taken from the manifest.
     */
    private void applyManifest(Context context, UpdateInfo manifest, ArrayList cities) {
        serverHost = manifest.domain;
        backupHost = manifest.backupDomain;
        pathPrefix = manifest.newDirectory;
        for (UpdateFileInfo fileInfo : (ArrayList<UpdateFileInfo>) manifest.updateItems) {
            UpdateTask city = findCityById(fileInfo.pinyin, cities);
            if (city != null) {
                if (city.startTime <= 0L) {
                    city.startTime = fileInfo.size;
                }
                city.progress = fileInfo.version;
                city.tag = fileInfo.releaseDate;
                city.remark = fileInfo.md5;
            }
        }
    }

    /**
     * Checks each city before its children, so a top-level city wins over a child with the same
     * code.
     */
    private UpdateTask findCityById(String cityId, ArrayList cities) {
        Iterator it = cities.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            UpdateTask city = (UpdateTask) it.next();
            if (city.code.equals(cityId)) {
                return city;
            }
            Iterator it2 = city.getSubTasks().iterator();
            while (it2.hasNext()) {
                UpdateTask sub = (UpdateTask) it2.next();
                if (sub.code.equals(cityId)) {
                    return sub;
                }
            }
        }
    }

    /**
     * Copies the manifest and scan results into an OfflineData. Statuses 1 and 2 map to 5, status
     * 5 maps to 3, and any other status leaves the default.
     */
    private OfflineData buildItem(UpdateTask city, String offlineDir) {
        OfflineData info = new OfflineData();
        info.id = city.id;
        info.type = 1;
        info.content = city;
        info.name = city.name + "离线地图";
        info.hasNewVersion = city.paused;
        info.curSize = city.downloadedBytes;
        info.targetSize = city.startTime;
        info.curVersion = city.level;
        info.targetVersion = city.progress;
        info.pinYin = city.code;
        // The category is the code with its digits removed, e.g. "abc12" becomes "abc".
        info.category = stripDigits(info.pinYin);
        info.shortPinYin = city.url;
        info.targetFileDir = offlineDir;
        if (city.getStatus() == 1) {
            info.status = 5;
        } else if (city.getStatus() == 5) {
            info.status = 3;
        } else if (city.getStatus() == 2) {
            info.status = 5;
        }
        info.targetFileName = city.code + city.progress + ".zip";
        info.downloadUrl = "http://" + serverHost + pathPrefix + "/" + info.targetFileName;
        ArrayList extraUrls = new ArrayList();
        if (backupHost != null && backupHost.trim().length() != 0) {
            String backupUrl = "http://" + backupHost + pathPrefix + "/" + info.targetFileName;
            extraUrls.add(backupUrl);
        }
        info.extraDownloadUrls = extraUrls;
        info.curSize = city.downloadedBytes;
        info.targetSize = city.startTime;
        info.releaseDate = city.tag;
        info.md5 = city.remark;
        return info;
    }

    /**
     * Null or blank input is returned as it is.
     */
    private String stripDigits(String s) {
        if (s != null && s.trim().length() != 0) {
            char[] data = s.toCharArray();
            StringBuffer sb = new StringBuffer();
            for (char c : data) {
                if (!Character.isDigit(c)) {
                    sb.append(c);
                }
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * Each .dat found is bubbled down to index 0, so .dat files end up first in reverse of their
     * original order while other files keep theirs. Example: [a.zip, b.dat, c.dat] becomes [c.dat,
     * b.dat, a.zip].
     */
    private void moveDatFilesFirst(File[] children) {
        for (int i = 0; i < children.length; i++) {
            String fileName = children[i].getName();
            if (fileName.endsWith(".dat")) {
                for (int j = i; j > 0; j--) {
                    File tmp = children[j];
                    children[j] = children[j - 1];
                    children[j - 1] = tmp;
                }
            }
        }
    }
}
