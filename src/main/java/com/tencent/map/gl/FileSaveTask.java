/*
 * Writes a byte array to a sibling ".tmp" file as an AsyncTaskBase task and then renames it onto
 * the target path. The target is only replaced after the whole write finished without an
 * exception.
 */
package com.tencent.map.gl;

import com.tencent.tencentmap.mapsdk.maps.render.AsyncTaskBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileSaveTask extends AsyncTaskBase {
	final String path;
	final byte[] data;
	final ResourceLoader owner;

	FileSaveTask(ResourceLoader owner, String path, byte[] bytes) {
		this.owner = owner;
		this.path = path;
		this.data = bytes;
	}

	/**
	 * Passes the untyped call on to the Void-typed overload; the params are not read.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground((Void[]) params);
	}

	protected Void doInBackground(Void... params) {
		FileOutputStream fos = null;
		File f = new File(path + ".tmp");
		boolean saved = false;
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
			fos.write(data);
			saved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// After any write failure the .tmp file stays on disk and the target is left untouched.
		if (saved) {
			File target = new File(path);
			f.renameTo(target);
		}
		return null;
	}
}
