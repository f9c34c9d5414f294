/*
 * Parsed update description; fileVersion stays -1 when the source gives no value for it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.ArrayList;

public class UpdateInfo {
  public String domain;
  public String backupDomain;
  public String newDirectory;
  public long date;
  public int fileVersion = -1;
  public ArrayList updateItems;
}
