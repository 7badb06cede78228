/*
 * Tracks the last evaluated value of each field key a data-binding filter depends on, so a caller
 * can tell whether the filter's inputs changed since the previous check. The key list is supplied
 * from outside through setDependedFields or setFields. isChange evaluates every key on the form,
 * using a grid location built from the unit context when one is given, and keeps each result in a
 * map that persists between calls. compare judges equality by the runtime type that getType picks,
 * converting both values with TypeConvertor. The first isChange call for any key always reports a
 * change, because nothing is cached for it yet.
 */
package com.vellelia.yes.view.dependency;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinding中Filter的依赖关系
 */
public class FilterDependency {

	/**
	 * May stay null until one of the setters runs; isChange treats null or empty as nothing to
	 * watch, but contains reads it without a null check, so it must be set before contains is
	 * called.
	 */
	private List<String> fields = null; /* 依赖的字段关键字，DependedKey */

	/**
	 * Last seen value per field key, written only by isChange. A key whose value evaluated to null
	 * is still present, which is why isChange uses containsKey rather than a null get to detect a
	 * first sighting.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * Type codes returned by getType that select a branch in compare; -1 stands for any other
	 * type.
	 */
	private static final int INT = 1;
	private static final int STRING = 2;
	private static final int DATETIME = 3;
	private static final int NUMERIC = 4;
	private static final int BOOLEAN = 5;
	private static final int LONG = 6;
	private static final int ITEMDATA = 7;

	/**
	 * 通过外部设定依赖项
	 * 
	 * @param list 依赖项
	 */
	public void setDependedFields(List<String> list) {
		fields = list;
	}

	/**
	 * 得到依赖项
	 * 
	 * @return 依赖项
	 */
	public List<String> getFields() {
		return fields;
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	/**
	 * 判断依赖字段中是否存在当前值
	 * 
	 * @param dependedField 依赖字段
	 * @return 是否存在
	 */
	public boolean contains(String dependedField) {
		// Null or empty keys are reported as not depended on, without consulting the list.
		if (dependedField == null || dependedField.length() == 0) {
			return false;
		}

		return fields.contains(dependedField);
	}

	/**
	 * 根据当前字段，取得依赖字段的上次值
	 * 
	 * @param key 依赖字段
	 * @return 上次值
	 */
	public Object getValue(String key) {
		return map.get(key);
	}

	/**
	 * 缓存内容是否更新
	 * 
	 * @return 是否有变更
	 * @throws Throwable
	 */
	public boolean isChange(IUnitContext unitContext, IForm form) throws Throwable {

		if (fields == null || fields.size() == 0) {
			return false;
		}
		
		// Left null when there is no unit context, so the form evaluates the key without a grid,
		// row or column location.
		IHackEvalContext<ViewEvalContext> hack = null;
		if (unitContext != null) {
			hack = new SimpleLocationCtxHack(unitContext.getGridKey(), unitContext.getRow(), unitContext.getColumn());
		}
		
		Object curValue = null;
		Object oldValue = null;
		boolean bChange = false;

		// The loop never stops at the first change: every key is evaluated, so the cache is
		// refreshed for all of them in one pass.
		for (String fieldKey : fields) {
			curValue = form.eval(0, fieldKey, null, hack);
			if (!map.containsKey(fieldKey)) {
				// 如果字段不存在，新增默认值
				map.put(fieldKey, curValue);
				bChange = true;
				continue;
			}

			// 如果存在，比对变更
			oldValue = map.get(fieldKey);
			// Any nonzero result counts as a change. For a value type getType does not know,
			// compare stays at -1 even for equal values, so such a key is re-stored and reported
			// changed on every call.
			if (compare(curValue, oldValue) != 0) {
				// 有变更则更新内容
				map.put(fieldKey, curValue);
				bChange = true;
			}
		}
		return bChange;
	}

	/**
	 * 比较两者是否不同
	 * 
	 * @param o1
	 * @param o2
	 * @return 0表示相同
	 * @throws Throwable
	 */
	private int compare(Object o1, Object o2) throws Throwable {
		// Default of -1 means "different" whenever no switch case matches.
		int ret = -1;

		if (o1 == null && o2 == null) {
			return 0;
		}

		// With exactly one side null, the type comes from the non-null side. DATETIME has no case
		// in this branch, so a Date against null stays -1 and counts as a change.
		if (o1 == null || o2 == null) {
			// 选择任一非空值，进行类型匹配
			int type = getType(o1 == null ? o2 : o1);
			switch (type) {
			case INT:
				ret = TypeConvertor.toInteger(o1).compareTo(TypeConvertor.toInteger(o2));
				break;
			case STRING:
				ret = TypeConvertor.toString(o1).compareTo(TypeConvertor.toString(o2));
				break;
			case NUMERIC:
				ret = TypeConvertor.toBigDecimal(o1).compareTo(TypeConvertor.toBigDecimal(o2));
				break;
			case BOOLEAN:
				ret = TypeConvertor.toBoolean(o1).compareTo(TypeConvertor.toBoolean(o2));
				break;
			case LONG:
				ret = TypeConvertor.toLong(o1).compareTo(TypeConvertor.toLong(o2));
				break;
			case ITEMDATA:
				// 只处理单个情况，不处理列表
				ItemData itemData = (ItemData) (o1 == null ? o2 : o1);
				// The non-null item's OID is compared with 0. For example, old null and new item
				// with OID 0 gives 0, so no change is reported, while OID 5 gives a positive
				// result and counts as a change.
				ret = itemData.getOID().compareTo(Long.valueOf(0L));
				break;
			}
		} else {
			// 类型匹配
			int type = getType(o1);
			switch (type) {
			case INT:
				ret = TypeConvertor.toInteger(o1).compareTo(TypeConvertor.toInteger(o2));
				break;
			case STRING:
				ret = TypeConvertor.toString(o1).compareTo(TypeConvertor.toString(o2));
				break;
			case DATETIME:
				ret = TypeConvertor.toDate(o1).compareTo(TypeConvertor.toDate(o2));
				break;
			case NUMERIC:
				ret = TypeConvertor.toBigDecimal(o1).compareTo(TypeConvertor.toBigDecimal(o2));
				break;
			case BOOLEAN:
				ret = TypeConvertor.toBoolean(o1).compareTo(TypeConvertor.toBoolean(o2));
				break;
			case LONG:
				ret = TypeConvertor.toLong(o1).compareTo(TypeConvertor.toLong(o2));
				break;
			case ITEMDATA:
				// Two ItemData values are compared by their string forms.
				ret = TypeConvertor.toString(o1).compareTo(TypeConvertor.toString(o2));
				break;
			}
		}
		return ret;
	}

	/**
	 * 获取类型
	 * 
	 * @param o 值
	 * @return 类型
	 */
	private int getType(Object o) {
		// Checks run in this order, and anything matching none of them, such as a list, stays at
		// -1.
		int type = -1;
		if (o instanceof Integer) {
			type = INT;
		} else if (o instanceof Long) {
			type = LONG;
		} else if (o instanceof String) {
			type = STRING;
		} else if (o instanceof BigDecimal) {
			type = NUMERIC;
		} else if (o instanceof Boolean) {
			type = BOOLEAN;
		} else if (o instanceof Date) {
			type = DATETIME;
		} else if (o instanceof ItemData) {
			type = ITEMDATA;
		}
		return type;
	}
}
