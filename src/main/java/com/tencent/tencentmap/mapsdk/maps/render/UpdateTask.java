/*
 * Describes one update or download task: its identity, display text, URL, position in a parent and
 * child task tree, and its progress in bytes. The status is private so that setting it to 0 also
 * clears the downloaded byte count. Two tasks are equal when their ids match and their codes match
 * ignoring case.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.ArrayList;
import java.util.List;

public class UpdateTask {
  /**
   * 更新任务的id
   */
  public int id;

  /**
   * 更新任务的名称
   */
  public String name;

  /**
   * 更新任务的缩写
   */
  public String shortName;

  public String displayName;

  /**
   * 此任务的父任务
   */
  public UpdateTask parent;

  public int level;

  /**
   * 更新任务代码
   */
  public String code;

  /**
   * 更新包的下载地址
   */
  public String url;

  public int total;

  public MapCenter state;

  private int status;

  /**
   * 子版本更新任务的列表
   */
  private ArrayList subTasks;

  public int progress;

  /**
   * 一个额外的标记
   */
  public String tag;

  /**
   * 附加的任务描述
   */
  public String subtitle;

  public int priority;

  /**
   * 任务的附加描述
   */
  public String remark;

  public long startTime;

  /**
   * 已经下载的字节数
   */
  public long downloadedBytes = 0;

  public List tasks;

  public List listeners;

  public boolean enabled;

  public boolean paused;

  /**
   * The longer constructors chain down to this one, so every task starts with an empty child list
   * and status 0.
   */
  public UpdateTask(int _id, String _name, String _code, String _url) {
    this.id = _id;
    this.name = _name;
    this.code = _code;
    this.url = _url;
    this.subTasks = new ArrayList();
    this.status = 0;
  }

  public UpdateTask(int _id, String _name, String _code, String _url, String _shortName) {
    this(_id, _name, _code, _url);
    this.shortName = _shortName;
  }

  public UpdateTask(int _id, String _name, String _code, String _url, String _shortName, int _level) {
    this(_id, _name, _code, _url, _shortName);
    this.level = _level;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Status 0 also resets downloadedBytes to 0; other values leave the count as it is.
   */
  public void setStatus(int status) {
    this.status = status;
    if (this.status == 0) {
      this.downloadedBytes = 0;
    }
  }

  /**
   * 返回当前任务是否有子任务链
   */
  public boolean hasSubTasks() {
    return !subTasks.isEmpty();
  }

  /**
   * 为自身添加子任务
   */
  public void addSubTask(UpdateTask A_task) {
    subTasks.add(A_task);
  }

  /**
   * 获取自身的子任务列表
   */
  public ArrayList getSubTasks() {
    return subTasks;
  }

  /**
   * Compares id and code only, with the code ignoring case; for example, id 3 with code "BJ"
   * equals id 3 with code "bj".
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj instanceof UpdateTask) {
      UpdateTask o = (UpdateTask) obj;
      return (this.id == o.id && this.code.equalsIgnoreCase(o.code));
    }

    return false;
  }

  /**
   * Hash is id plus the code's hash plus 31; for example, id 3 with code "a" (hash 97) gives 131.
   */
  @Override
  public int hashCode() {
    return this.id + this.code.hashCode() + 31;
  }
}
