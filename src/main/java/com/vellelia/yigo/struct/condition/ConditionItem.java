/*
 * Holds one query condition item that can be filled from a condition definition through copyValue
 * and sent as JSON through toJSON and fromJSON. The JSON form carries every field except
 * metaObject, which exists only in memory and is shared by clones. Most fields have getters, but
 * only tableKey, columnKey, target and metaObject have setters.
 */
package com.vellelia.yigo.struct.condition;

import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.meta.common.MetaCondition;

import org.json.JSONObject;

/**
 * 查询条件的一项：条件组件(key)的值，作用于哪个表的哪一列，以何种比较(sign)。
 * 同组(group)的两项构成一个区间，组头(groupHead)为下限。
 */
public class ConditionItem implements JSONSerializable, Cloneable {
	private String key;
	private String tableKey;
	private String subTableKey;
	private String columnKey;
	private String target;
	private String group;
	private boolean groupHead;
	/**
	 * Left unchanged by copyValue when the definition has no sign, and 0 after fromJSON when the
	 * key is absent.
	 */
	private int sign;
	private Object value;
	/**
	 * Not written by toJSON, so it is null after fromJSON unless set again.
	 */
	private MetaCondition metaObject;

	public String getKey() {
		return key;
	}

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getSubTableKey() {
		return subTableKey;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getGroup() {
		return group;
	}

	public boolean isGroupHead() {
		return groupHead;
	}

	/** 比较方式(CondSign) */
	public int getSign() {
		return sign;
	}

	public Object getValue() {
		return value;
	}

	public void setMetaObject(MetaCondition metaObject) {
		this.metaObject = metaObject;
	}

	/** 从条件定义取目标表、列与比较方式 */
	public void copyValue(MetaCondition condition) {
		tableKey = condition.getTableKey();
		columnKey = condition.getColumnKey();
		target = condition.getTarget();
		// A null sign keeps the current value instead of unboxing null into the int field, which
		// would throw NullPointerException.
		if (condition.getSign() != null) {
			sign = condition.getSign();
		}
	}

	@Override
	public ConditionItem clone() {
		try {
			// Shallow copy: value and metaObject are shared with the original, so a mutable value
			// changed through either object shows in both.
			return (ConditionItem) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable; it only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		o.put("key", key);
		o.put("tableKey", tableKey);
		o.put("subTableKey", subTableKey);
		o.put("columnKey", columnKey);
		o.put("target", target);
		o.put("group", group);
		o.put("groupHead", groupHead);
		o.put("sign", sign);
		// A null value is written as JSONObject.NULL so the key stays present; put with plain null
		// would drop the key.
		o.put("value", value == null ? JSONObject.NULL : value);
		return o;
	}

	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		// optString with a null default makes absent keys give null rather than an empty string.
		key = o.optString("key", null);
		tableKey = o.optString("tableKey", null);
		subTableKey = o.optString("subTableKey", null);
		columnKey = o.optString("columnKey", null);
		target = o.optString("target", null);
		group = o.optString("group", null);
		groupHead = o.optBoolean("groupHead", false);
		sign = o.optInt("sign", 0);
		// isNull is true both for a missing key and for JSON null, so either gives a null value;
		// otherwise the raw JSON value is kept and may be a JSONObject or JSONArray.
		value = o.isNull("value") ? null : o.get("value");
	}
}
