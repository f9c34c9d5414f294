/*
 * Serializable holder of one station selection's state: title, station name and id, start and end
 * indices, display flags, a level and a string code. Several setters write the same field under
 * different names, so to learn what a setter changes, read the field it assigns rather than its
 * name. Any field added later must also be serializable, or serializing an instance fails.
 */
package com.tencent.qqbus.abus.module.selectstation;

import java.io.Serializable;

public final class SelectionState implements Serializable {
	
	private String title;
	private String stationName;
	private String stationId;
	/**
	 * A value of -1 means no start index has been chosen; getStartIndex returns it until a setter
	 * writes one.
	 */
	private int startIndex = -1;
	private int endIndex = -1;
	private boolean checked = false;
	private boolean visible = true;
	private boolean enabled = false;
	private boolean expanded = true;
	private int level = 0;
	/**
	 * This defaults to the string "-1", not null, so getCode returns null only after a setter
	 * passes null.
	 */
	private String code = "-1";
	private boolean flag = false;
	
	/**
	 * The line to choose the stop on (line uid).
	 */
	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/**
	 * This writes stationId, so getStationId returns the value passed here.
	 */
	public void setLineId(String lineId) {
		this.stationId = lineId;
	}

	/**
	 * Stores its argument into stationId, which overwrites any id set by setStationId or
	 * setLineId.
	 */
	public void setLineName(String lineId) {
		this.stationId = lineId;
	}

	/**
	 * This int overload writes startIndex, not stationId: setStationId(3) makes getStartIndex
	 * return 3 and leaves getStationId unchanged.
	 */
	public void setStationId(int stationIndex) {
		this.startIndex = stationIndex;
	}

	/**
	 * This also writes startIndex, with the same effect as setStartIndex.
	 */
	public void setOnStopIndex(int stationIndex) {
		this.startIndex = stationIndex;
	}

	/**
	 * Writes code, the field that getCode reads.
	 */
	public void setSource(String code) {
		this.code = code;
	}

	/**
	 * Writes flag, which is read back through getFlag.
	 */
	public void setFromAddOffStop(boolean flag) {
		this.flag = flag;
	}

	public String getStationName() {
		return stationName;
	}
	
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public int getStartIndex() {
		return startIndex;
	}
	
	public void setStartIndex(int stationIndex) {
		this.startIndex = stationIndex;
	}
	
	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean getFlag() {
		return flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}	
	
}
