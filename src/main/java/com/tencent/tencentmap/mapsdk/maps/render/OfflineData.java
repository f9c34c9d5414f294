/*
 * Serializable record for one offline download item: its names, target directory and file, status,
 * primary and extra download URLs, current and target versions, byte counts, checksum and the
 * source object it came from. Equality and hashing depend on name alone, so two items with the
 * same name count as one item in hash-based collections. An item whose name is null equals only
 * itself.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.io.Serializable;
import java.util.List;

public class OfflineData implements Serializable
{
  /**
   * id
   */
  public int id;
  
  /**
   * 名字
   */
  public String name;
  
  /**
   * pin yin
   */
  public String pinYin;

  public String displayName;

  /**
   * short pinyin
   */
  public String shortPinYin;

  /**
   * 文件保存的路径
   */
  public String targetFileDir;
  
  /**
   * 文件存放的名字
   */
  public String targetFileName;
  
  /**
   * 状态
   */
  public int status;

  /**
   * 城市拼音去掉数字
   */
  public String category;

  /**
   * 下载地址
   */
  public String downloadUrl;

  /**
   * 备用下载地址
   */
  public List extraDownloadUrls;

  /**
   * 现在版本
   */
  public int curVersion;

  /**
   * 目标版本
   */
  public int targetVersion;
  
  /**
   * if the version is new
   */
  public boolean hasNewVersion;
  
  /**
   * 发布时间
   */
  public String releaseDate;

  /**
   * 当前下载的大小
   */
  public long curSize;
  
  /**
   * 总共需要下载的大小
   */
  public long targetSize;

  /**
   * 更新时间
   */
  public long time;

  /**
   * md5码
   */
  public String md5;
  
  /**
   * 下载的大类
   */
  public int type;
  
  /**
   * 原始内容对象
   */
  public Object content;
  
  
  /**
   * Two distinct instances are equal only when both names are non-null and equal; any other field,
   * such as id or version, is ignored.
   */
  @Override 
  public boolean equals(Object obj) 
  { 
    boolean equals = false;
    
    if (obj instanceof OfflineData)
    {
      if (obj == this)
      {
        equals = true;
      }
      else
      {
        final OfflineData other = (OfflineData) obj; 
        // If either name is null the result stays false, so two null-named items are never equal
        // to each other.
        if (other.name != null && name != null) 
        {
          equals = other.name.equals(name);
        }
      }
    }

    return equals;
  }
  
  
  @Override
  public int hashCode()
  {
    // Consistent with equals: only name counts; a null name hashes by identity.
    return name != null ? name.hashCode() : super.hashCode();
  }
  
  
  @Override
  public String toString()
  {
    // Prints every field except displayName and category; the labels use m-prefixed names that
    // differ from the fields, for example extraDownloadUrls is printed as mAssDownloadUrls.
    return "OfflineData [mId=" + id
        + ", mName=" + name 
        + ", mPinYin=" + pinYin 
        + ", mShortPinYin=" + shortPinYin 
        + ", mTargetFileDir="+ targetFileDir
        + ", mTargetFileName=" + targetFileName 
        + ", mStatus=" + status 
        + ", mDownloadUrl=" + downloadUrl 
        + ", mAssDownloadUrls=" + extraDownloadUrls 
        + ", mCurVersion=" + curVersion 
        + ", mTargetVersion=" + targetVersion 
        + ", mReleaseDate=" + releaseDate 
        + ", mCurSize=" + curSize 
        + ", mTargetSize=" + targetSize 
        + ", mHasNewVersion=" + hasNewVersion 
        + ", mTime=" + time 
        + ", mMD5=" + md5 
        + ", mType=" + type
        + ", mContent=" + content
        + "]";
  }
}
