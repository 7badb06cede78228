/*
 * Models one query condition read from a Condition element: the keys and the sign are plain
 * fields, Target children are appended to a list, and a CustomConditionCollection child replaces
 * the custom conditions. getChildMetaObjects exposes the targets and the custom collection, and
 * clone copies both deeply so the copy can be edited independently.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The query condition of a component: the column it filters (TableKey, ColumnKey, Target), the sign (CondSign codes; -1 none), further targets and custom conditions.
 */
public class MetaCondition extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Condition";

	private String tableKey = "";

	private String columnKey = "";

	private String target = "";

	/**
	 * Defaults to -1; because the field is boxed, setSign(null) is accepted and getSign then
	 * returns null.
	 */
	private Integer sign = -1;

	private boolean useAdvancedQuery = false;

	/**
	 * Starts empty and is filled in document order as Target elements are parsed.
	 */
	private List<MetaConditionTarget> targets = new ArrayList<MetaConditionTarget>();

	/**
	 * Begins as an empty collection, so the field is non-null unless setCustoms passes null.
	 */
	private MetaCustomConditionCollection customs = new MetaCustomConditionCollection();

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Integer getSign() {
		return sign;
	}

	public void setSign(Integer sign) {
		this.sign = sign;
	}

	public boolean isUseAdvancedQuery() {
		return useAdvancedQuery;
	}

	public void setUseAdvancedQuery(boolean useAdvancedQuery) {
		this.useAdvancedQuery = useAdvancedQuery;
	}

	public List<MetaConditionTarget> getTargets() {
		return targets;
	}

	public void setTargets(List<MetaConditionTarget> targets) {
		this.targets = targets;
	}

	public MetaCustomConditionCollection getCustoms() {
		return customs;
	}

	public void setCustoms(MetaCustomConditionCollection customs) {
		this.customs = customs;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Targets are added one by one, then the custom collection as a single child.
		list.addAll(targets);
		addAll(list, customs);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// Any tag other than Target or CustomConditionCollection yields null, so that element gets
		// no meta object here.
		if (MetaConditionTarget.TAG_NAME.equals(tagName)) {
			MetaConditionTarget t = new MetaConditionTarget();
			targets.add(t);
			return t;
		} else if (MetaCustomConditionCollection.TAG_NAME.equals(tagName)) {
			// A second CustomConditionCollection element replaces the first one instead of merging
			// with it.
			return customs = new MetaCustomConditionCollection();
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaCondition newObject = new MetaCondition();
		newObject.tableKey = tableKey;
		newObject.columnKey = columnKey;
		newObject.target = target;
		newObject.sign = sign;
		newObject.useAdvancedQuery = useAdvancedQuery;
		// Each target is cloned, so the copy's list holds no target objects shared with the
		// original.
		for (MetaConditionTarget t : targets) {
			newObject.targets.add((MetaConditionTarget) t.clone());
		}
		// Null is checked because setCustoms may have stored null.
		newObject.customs = customs == null ? null : (MetaCustomConditionCollection) customs.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCondition();
	}
}
