/*
 * Plain holder for one file entry in an update description, filled by the update info parser.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public class UpdateFileInfo {
  public String pinyin;
  public int version;
  public long size;
  public String releaseDate;
  public String md5;
}
