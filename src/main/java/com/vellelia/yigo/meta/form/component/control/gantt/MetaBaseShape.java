/*
 * Leaf node holding one Gantt shape's attributes: title, start and end time, id, type, duration,
 * progress and parent. It has no children. Every value is kept as a string that defaults to "",
 * with no parsing or range checks, so a duration or progress value is stored exactly as given.
 * newInstance returns a blank shape.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaBaseShape extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "BaseShape";

	private String title = "";
	private String time = "";
	private String endTime = "";
	private String shapeId = "";
	private String type = "";
	private String duration = "";
	private String progress = "";
	/**
	 * Holds a string, not an object reference, so nothing here checks that it names an existing
	 * shape.
	 */
	private String parent = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShapeId() {
		return shapeId;
	}

	public void setShapeId(String shapeId) {
		this.shapeId = shapeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBaseShape();
	}
}
