/*
 * Turns a UTF-8 JSON update description into an UpdateInfo with one UpdateFileInfo per element of
 * the "updateData" array. The keys "domain", "domain1" and "dirNew", the array itself, and each
 * element's "pinyin", "ver" and "size" are required: if any is missing, JSONException is thrown
 * and no result is returned. The top-level "date" and "fileversion" keys and each element's
 * "releasedate" and "md5" keys are optional.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoParser {

  public static UpdateInfo parseBytes(byte[] bytes) throws UnsupportedEncodingException,
      JSONException {
    return parseJson(new String(bytes, "utf-8"));
  }

  public static UpdateInfo parseJson(String jsonString) throws JSONException {
    JSONObject json = new JSONObject(jsonString);
    UpdateInfo result = new UpdateInfo();
    result.domain = json.getString("domain");
    result.backupDomain = json.getString("domain1");
    result.newDirectory = json.getString("dirNew");

    if (!json.isNull("date")) {
      // The date is read as a string and then parsed, so a non-numeric value throws
      // NumberFormatException rather than JSONException.
      result.date = Long.parseLong(json.getString("date"));
    }
    
    if (!json.isNull("fileversion")) {
      // Left at its default of -1 when the key is absent or null.
      result.fileVersion = json.getInt("fileversion");
    }
    
    result.updateItems = new ArrayList();
    
    JSONArray jsonItems = json.getJSONArray("updateData");
    for (int i = 0; i < jsonItems.length(); ++i) {
      JSONObject jsonItem = jsonItems.getJSONObject(i);

      String pinyin = jsonItem.getString("pinyin");
      int version = jsonItem.getInt("ver");
      long size = jsonItem.getLong("size");
      
      // Any exception while reading an optional field is swallowed, so a missing value becomes an
      // empty string instead of failing the parse.
      String pubdate = "";
      try {
        pubdate = jsonItem.getString("releasedate");
      } catch (Exception e) {
        // optional field
      }
      
      String md5 = "";
      try {
        md5 = jsonItem.getString("md5");
      } catch (Exception e) {
        // optional field
      }
      
      // Items keep the order of the JSON array; all required fields have been read by this point,
      // so no half-filled item is added.
      UpdateFileInfo item = new UpdateFileInfo();
      result.updateItems.add(item);
      
      item.pinyin = pinyin;
      item.version = version;
      item.size = size;
      item.releaseDate = pubdate;
      item.md5 = md5;
    }

    return result;
  }
}
