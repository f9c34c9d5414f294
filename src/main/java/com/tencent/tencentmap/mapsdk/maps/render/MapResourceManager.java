/*
 * Prepares the map's files on disk when init is called. A version file in the cache directory
 * decides two things: whether an old v1 directory is deleted, and whether bundled assets are
 * rewritten. The assets are then copied from the app package. The check's results live in two
 * static flags shared by every instance. checkVersionFile sets them, and clearOldResources and
 * copyIfMissing read them, so the check must run before any copy.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MapResourceManager {

	

	public MapResourceManager() {
	}
	
	/**
	 * Set when version.dat is missing or its part before '@' is not "v2"; it makes
	 * clearOldResources delete the v1 directory.
	 */
	public static boolean needsUpgrade = false;
	/**
	 * Set when version.dat is missing or its part after '@' differs from getVersion(); it makes
	 * copyIfMissing overwrite files that already exist.
	 */
	public static boolean forceUpdate = false;
	
	public void init(final Context context){
		clearOldResources(context);
	}

	 private void checkVersionFile(final Context context){
		 needsUpgrade = false;
		 forceUpdate = false;

		 String version = getVersion();
		 
		 try {
			 File caches = StorageDirs.getInstance().getCacheDir(context);
			 if (!caches.exists()){
				caches.mkdirs();
			 }
			 File versionFile = new File(caches, "version.dat");
			 if (!versionFile.exists()){
				 needsUpgrade = true;
				 forceUpdate = true;
			 }else{
				 InputStream in = new FileInputStream(versionFile);
				 byte[] buffer = FileUtils.readBytes(in);
				 in.close();
				 String [] list = new String(buffer).split("@");
				 needsUpgrade = !list[0].equals("v2");
				 forceUpdate = list.length != 2 || !list[1].equals(version);
			 }
			 if (needsUpgrade || forceUpdate){
				 OutputStream out = new FileOutputStream(versionFile, false);
				 out.write(("v2@" + version).getBytes());
				 out.flush();
				 out.close();
			 }
		
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
	 }
	
	 public String getVersion(){
		 return "1.5.1.38";
	 }
	
	 
	private void clearOldResources(final Context context){
		checkVersionFile(context);
		if (needsUpgrade){
			// The external directory replaces the root one when it can be obtained; if
			// getExternalDir throws, the v1 path under the root directory is deleted instead.
			File loc = new File(StorageDirs.getInstance().getRootDir(context).getAbsolutePath(), "v1");
			try {
				loc = new File(StorageDirs.getInstance().getExternalDir(context).getAbsolutePath(), "v1");
			} catch (FileNotFoundException e) {}
			FileUtils.delete(loc);
		}
		copyResources(context);
	}
	
	private void copyResources(final Context context){
		File caches = StorageDirs.getInstance().getCacheDir(context);
		if (!caches.exists()){
			caches.mkdirs();
		}
		copyIfMissing(context, caches, "sdk_city_ver.json", "sdk_city_ver.json");
		String cacheDir = StorageManager.getDataPath(context);
		
		File caches2 = new File(cacheDir);
		copyIfMissing(context, caches2, "mapconfig.dat", "mapconfig.dat");
		copyIfMissing(context, caches2, "rttcfg.dat", "rttcfg.dat");
		
		File resourceDir = new File(caches2, StorageDirs.pathPrefix + "resource");
		if (!resourceDir.exists()){
			resourceDir.mkdirs();
		}
		copyIfMissing(context, resourceDir, "poi_icon", "poi_icon.png");
	}
	
	private void copyIfMissing(final Context context, File base, String subDir, String file){
		File dir = new File(base, subDir);
		// An existing file is kept unless forceUpdate is set.
		if(!dir.exists() || forceUpdate){
			copyAsset(context, base, subDir, file);
		}
	}
	
	private void copyAsset(final Context context, File base, String subDir, String file){
		InputStream is = null;
		OutputStream os = null; 
		try {
			is = BitmapUtil.openAsset(context, file);
			File out = new File(base, subDir);
			os = new FileOutputStream(out);
			byte buffer[] = new byte[1024];
			int count;
			do {
				count = is.read(buffer);
				if (count > 0) {
					os.write(buffer, 0, count);
				}
			} while (count > 0);
		} catch (IOException e) {
			e.printStackTrace();
			if (os != null) {
				// Removes a partly written file so that a later copyIfMissing call does not treat
				// it as present.
				new File(base, subDir).delete();
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
