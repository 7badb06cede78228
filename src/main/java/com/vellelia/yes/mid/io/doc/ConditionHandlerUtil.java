/*
 * Turns one table's query condition pairs into a SQL where fragment with positional parameters.
 * Each head's column is resolved to its escaped database name. between handles pairs that have a
 * tail, and single handles the rest. Both add bound values to the PrepareSQL in placeholder order,
 * and null clauses are dropped.
 */
package com.vellelia.yes.mid.io.doc;

import com.vellelia.yes.struct.condition.ConditionPair;
import com.vellelia.yes.struct.condition.ConditionPairTable;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.condition.ConditionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 把查询条件组件的取值转为数据表的 SQL 条件：单项按其比较方式（CondSign），同组两项为区间（组头下限、组尾上限）。
 * 没有值的条件不起作用。
 */
public class ConditionHandlerUtil {

	public static ConditionHandlerUtil newInstance() {
		return new ConditionHandlerUtil();
	}

	/**
	 * @param sql 条件要接上的语句（只用于说明，条件另行返回）
	 * @param alias 列名前的表别名，空串表示不加
	 * @param checkValue 为 true 时跳过没有值的条件
	 * @return 以 and 连接的条件，没有条件时为空串；参数值依次加入 ps
	 */
	public String createCondition(DefaultContext context, String sql, MetaTable table, ConditionPairTable conditions,
			PrepareSQL ps, String alias, boolean checkValue) throws Throwable {
		if (conditions == null) {
			return "";
		}
		// Pairs are looked up by table key; a table with no pairs yields an empty string.
		ArrayList<ConditionPair> pairs = conditions.getPairList(table.getKey());
		if (pairs == null) {
			return "";
		}
		String prefix = alias == null || alias.isEmpty() ? "" : alias + ".";
		StringBuilder sb = new StringBuilder();
		for (ConditionPair pair : pairs) {
			ConditionItem head = pair.getHead();
			ConditionItem tail = pair.getTail();
			// A pair without a head, or whose column key is not in the table, is skipped.
			MetaColumn column = head == null ? null : table.get(head.getColumnKey());
			if (column == null) {
				continue;
			}
			String name = context.getDBManager().keyWordEscape(column.getBindingDBColumnName());
			String condition;
			if (tail != null) {
				condition = between(prefix + name, head.getValue(), tail.getValue(), ps);
			} else {
				condition = single(prefix + name, head.getSign(), head.getValue(), ps, checkValue);
			}
			if (condition != null) {
				sb.append(sb.length() == 0 ? "" : " and ").append(condition);
			}
		}
		return sb.toString();
	}

	private static boolean isEmpty(Object value) {
		// An empty string, an empty collection or null counts as empty; a string of spaces or the
		// number zero does not.
		return value == null || value.toString().isEmpty() || (value instanceof Collection && ((Collection<?>) value).isEmpty());
	}

	private static String between(String name, Object low, Object high, PrepareSQL ps) {
		boolean noLow = isEmpty(low), noHigh = isEmpty(high);
		// Ranges ignore checkValue and drop missing bounds. For example, low 10 with an empty high
		// gives name>=? binding 10, and with both set gives (name>=? and name<=?) binding low then
		// high.
		if (noLow && noHigh) {
			return null;
		}
		if (noLow) {
			ps.addValue(high);
			return name + "<=?";
		}
		if (noHigh) {
			ps.addValue(low);
			return name + ">=?";
		}
		ps.addValue(low);
		ps.addValue(high);
		return "(" + name + ">=? and " + name + "<=?)";
	}

	private static String single(String name, int sign, Object value, PrepareSQL ps, boolean checkValue) {
		switch (sign) {
		// The null tests bind no value and are produced even when the value is empty.
		case 11: // IsNull
			return name + " is null";
		case 12: // NotNull
			return name + " is not null";
		default:
			break;
		}
		// With checkValue false, an empty value is still bound; for example, Equal with null gives
		// name=? bound to null.
		if (checkValue && isEmpty(value)) {
			return null;
		}
		switch (sign) {
		case 1:
			ps.addValue(value);
			return name + "<>?";
		case 2:
			ps.addValue(value);
			return name + ">?";
		case 3:
			ps.addValue(value);
			return name + "<?";
		case 4:
			ps.addValue(value);
			return name + ">=?";
		case 5:
			ps.addValue(value);
			return name + "<=?";
		case 6: // Like：值两边加 %
			// For example, abc is bound as %abc%, matching abc anywhere in the column.
			ps.addValue("%" + value + "%");
			return name + " like ?";
		case 10: // NotLike
			ps.addValue("%" + value + "%");
			return name + " not like ?";
		case 7: // In
		case 9: // NotIn
			// Each list entry gets its own placeholder; for example, "A, B" with sign 7 gives name
			// in (?,?) binding A and B.
			List<Object> values = toList(value);
			StringBuilder sb = new StringBuilder(name).append(sign == 7 ? " in (" : " not in (");
			for (int i = 0; i < values.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
				ps.addValue(values.get(i));
			}
			return sb.append(")").toString();
		default: // Equal 以及未指定
			ps.addValue(value);
			return name + "=?";
		}
	}

	/** 集合、数组或以逗号分隔的文本转为值表 */
	private static List<Object> toList(Object value) {
		List<Object> list = new ArrayList<Object>();
		if (value instanceof Collection) {
			list.addAll((Collection<?>) value);
		} else if (value instanceof Object[]) {
			for (Object o : (Object[]) value) {
				list.add(o);
			}
		} else {
			// Text is split on commas and each part is trimmed; any other scalar goes through
			// toString, so 5 becomes the string "5".
			for (String s : value.toString().split(",")) {
				list.add(s.trim());
			}
		}
		return list;
	}
}
