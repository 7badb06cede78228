/*
 * Tracks a list of dependent field keys and detects when their evaluated values change. isChange
 * evaluates every field through the form, at the cell location taken from the unit context. It
 * compares each result with the value cached from the previous call and stores the new value when
 * it differs. Comparison converts both values to the type of the first non-null one through
 * TypeConvertor. getValue reads the cached values.
 */
package com.vellelia.yes.view.dependency;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 值过滤依赖信息
 * 
 */

public class FilterDependency {

	private List<String> fields = null;

	/**
	 * Last evaluated value per field key; it starts empty, so the first isChange with a non-empty
	 * field list reports a change.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * 设置默认的依赖字段
	 * 
	 * @param depFields
	 */
	public void setDependedFields(List<String> depFields) {
		this.fields = depFields;
	}

	/**
	 * 取得依赖的字段列表
	 */
	public List<String> getFields() {
		return this.fields;
	}

	/**
	 * 设置依赖字段列表
	 * 
	 * @param value
	 */
	public void setFields(List<String> value) {
		this.fields = value;
	}

	/**
	 * 判断字段是否存在于依赖字段列表（*大小写敏感*）
	 * 
	 * @param fieldKey
	 */
	public boolean contains(String fieldKey) {
		// Null or empty keys are never dependent; matching is exact because List.contains uses
		// equals.
		if (fieldKey == null || fieldKey.length() == 0) {
			return false;
		}
		return fields.contains(fieldKey);
	}

	/**
	 * 根据字段取值
	 * 
	 * @param fieldKey
	 */
	public Object getValue(String fieldKey) {
		return map.get(fieldKey);
	}

	/**
	 * 判断依赖字段的值是否发生了变化，并记录最新的值
	 * 
	 * @throws Throwable
	 */
	public boolean isChange(IUnitContext context, IForm form) throws Throwable {
		// With no fields there is nothing to evaluate, so no change is reported.
		if (fields == null || fields.size() == 0) {
			return false;
		}
		SimpleLocationCtxHack ctxhack = null;
		// Without a context the form evaluates each field with a null location.
		if (context != null) {
			ctxhack = new SimpleLocationCtxHack(context.getGridKey(),
					context.getRow(), context.getColumn());
		}
		Object dpval = null;
		boolean isChanged = false;
		// The loop does not stop at the first change, so one call refreshes the cache entry of
		// every field.
		for (String df : fields) {
			dpval = form.eval(0, df, null, ctxhack);
			// A cached null still counts as present, so containsKey rather than a null check
			// decides whether a field is seen for the first time.
			if (!map.containsKey(df)) {
				map.put(df, dpval);
				isChanged = true;
			} else {
				if (this.compare(dpval, map.get(df)) != 0) {
					map.put(df, dpval);
					isChanged = true;
				}
			}
		}
		return isChanged;
	}

	@SuppressWarnings("static-access")
	private int compare(Object item1, Object item2) throws Throwable {
		// Stays -1 for unrecognised types, so such values always count as changed.
		int ret = -1;
		if (item1 == null && item2 == null) {
			return 0;
		}
		if (item1 != null && item2 != null) {
			// The first value's type picks the conversion applied to both sides.
			switch (this.getType(item1)) {
			case INT:
				ret = TypeConvertor.toInteger(item1).compareTo(TypeConvertor.toInteger(item2));
				break;
			case STRING:
				ret = TypeConvertor.toString(item1).compareTo(TypeConvertor.toString(item2));
				break;
			case NUMERIC:
				ret = TypeConvertor.toBigDecimal(item1).compareTo(TypeConvertor.toBigDecimal(item2));
				break;
			case BOOLEAN:
				ret = TypeConvertor.toBoolean(item1).compareTo(TypeConvertor.toBoolean(item2));
				break;
			case DATETIME:
				ret = TypeConvertor.toDate(item1).compareTo(TypeConvertor.toDate(item2));
				break;
			case LONG:
				ret = TypeConvertor.toLong(item1).compareTo(TypeConvertor.toLong(item2));
				break;
			case ITEMDATA:
				ret = TypeConvertor.toString(item1).compareTo(TypeConvertor.toString(item2));
				break;
			}
		} else {
			// Exactly one side is null here; the type comes from the non-null side, and the null
			// is passed to TypeConvertor as it is.
			Object obj = null;
			if (item1 == null) {
				obj = item2;
			} else {
				obj = item1;
			}
			// DATETIME has no case here, so a date compared with null stays -1 and counts as a
			// change.
			switch (this.getType(obj)) {
			case INT:
				ret = TypeConvertor.toInteger(item1).compareTo(TypeConvertor.toInteger(item2));
				break;
			case STRING:
				ret = TypeConvertor.toString(item1).compareTo(TypeConvertor.toString(item2));
				break;
			case NUMERIC:
				ret = TypeConvertor.toBigDecimal(item1).compareTo(TypeConvertor.toBigDecimal(item2));
				break;
			case BOOLEAN:
				ret = TypeConvertor.toBoolean(item1).compareTo(TypeConvertor.toBoolean(item2));
				break;
			case LONG:
				ret = TypeConvertor.toLong(item1).compareTo(TypeConvertor.toLong(item2));
				break;
			case ITEMDATA:
				// A null matches an ItemData whose OID is 0: with a cached null and a new item of
				// OID 0, compareTo(0L) gives 0, so no change is reported and the cached null is
				// kept.
				if (item1 == null) {
					ret = ((ItemData) item2).getOID().compareTo(0L);
				} else {
					ret = ((ItemData) item1).getOID().compareTo(0L);
				}
				break;
			}
		}
		return ret;
	}

	private static final int INT = 1;
	private static final int STRING = 2;
	private static final int DATETIME = 3;
	private static final int NUMERIC = 4;
	private static final int BOOLEAN = 5;
	private static final int LONG = 6;
	private static final int ITEMDATA = 7;

	/**
	 * Maps a value to one of the codes above, or -1 if none applies.
	 */
	private int getType(Object item) {
		int type = -1;
		if (item instanceof Integer) {
			type = INT;
		} else if (item instanceof Long) {
			type = LONG;
		} else if (item instanceof String) {
			type = STRING;
		} else if (item instanceof BigDecimal) {
			type = NUMERIC;
		} else if (item instanceof Boolean) {
			type = BOOLEAN;
		} else if (item instanceof Date) {
			type = DATETIME;
		} else if (item instanceof ItemData) {
			type = ITEMDATA;
		}
		return type;
	}

}
