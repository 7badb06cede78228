/*
 * Holds row-level Gantt settings: a relationships string, plus at most one base-shape child and
 * one relationship child. createChildMetaObject builds a child for the "BaseShape" or
 * "Relationship" tag and stores it in the matching field, so a later tag with the same name
 * replaces the earlier object. getChildMetaObjects reports both children, and clone copies the
 * string and clones each child that is not null.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaGanttRowSetting extends AbstractMetaObject {
	private String relationships = "";
	private MetaRelationship relationship = null;
	private MetaBaseShape baseShape = null;

	//=========Properties=========
	public void setRelationships(String relationships) {
		this.relationships = relationships;
	}

	public String getRelationships() {
		return relationships;
	}

	public MetaRelationship getRelationship() {
		return relationship;
	}

	public void setRelationship(MetaRelationship relationship) {
		this.relationship = relationship;
	}

	public MetaBaseShape getBaseShape() {
		return baseShape;
	}

	public void setBaseShape(MetaBaseShape baseShape) {
		this.baseShape = baseShape;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// The base shape is listed before the relationship.
		list.add(baseShape);
		list.add(relationship);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv context, Object doc, Object ele, String tag, Object strategy, int options) throws MetaException {
		AbstractMetaObject metaObj = null;
		if ("BaseShape".equals(tag)) {
			baseShape = new MetaBaseShape();
			metaObj = baseShape;
		} else if ("Relationship".equals(tag)) {
			relationship = new MetaRelationship();
			metaObj = relationship;
		}
		// Any other tag returns null and leaves both child fields unchanged.
		return metaObj;
	}

	public static final String TAG_NAME = "GanttRowSetting";

	@Override
	public AbstractMetaObject clone() {
		MetaGanttRowSetting newObject = new MetaGanttRowSetting();
		newObject.setRelationships(relationships);
		// The copy gets each child's clone, not the same reference, and a null child stays null.
		newObject.setBaseShape(baseShape == null ? null : (MetaBaseShape) baseShape.clone());
		newObject.setRelationship(relationship == null ? null : (MetaRelationship) relationship.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGanttRowSetting();
	}
}
