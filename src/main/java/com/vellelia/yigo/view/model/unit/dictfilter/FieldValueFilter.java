/*
 * Holds a dictionary filter with an op code and a condition, and resolves its argument values from
 * form fields, grid cells, expressions or literals. setFilterValue classifies the entries, and
 * refreshFilterValue asks needRefresh before rebuilding the inherited values list in entry order.
 * A compare helper orders one value against another that has been converted to the first value's
 * type. Two filters are equal when their item keys match ignoring case and their filter indexes
 * match.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.common.util.BaseTypeUtil;
import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FieldValueFilter extends BaseItemFilter implements IDictFilter {
	private int op = 0; // 关联方式
	private String condition = "";
	private List<FilterValue> filterValues = new ArrayList<FilterValue>();

	@Override
	public String getItemKey() {
		return this.itemKey;
	}

	@Override
	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	@Override
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Sets isAllConst to false on any non-literal entry and alwaysLoad to true on the first type 1
	 * entry, then stops scanning, since alwaysLoad alone forces every refresh.
	 */
	public void setFilterValue(List<FilterValue> list) {
		this.filterValues = list;
		for (FilterValue filterValue : this.filterValues) {
			if (filterValue.getType() != 2) {
				this.isAllConst = false;
			}
			if (filterValue.getType() == 1) {
				this.alwaysLoad = true;
				break;
			}

		}
	}

	/**
	 * Returns true on every call once alwaysLoad is set. With no dependency, it returns true on
	 * the first load, and later whenever some entry is not constant. With a dependency, it returns
	 * false for a loaded all-constant filter and otherwise whatever isChange reports.
	 */
	private boolean needRefresh(IUnitContext unitContext, IForm form) throws Throwable {
		if (alwaysLoad) {
			return true;
		}

		if (this.filterDependency == null) {
			return !bLoaded || !isAllConst;
		}

		if (this.isAllConst && bLoaded)
			return false;

		if (!this.filterDependency.isChange(unitContext, form)) {
			return false;
		}

		return true;
	}

	private boolean bLoaded = false;

	private boolean isAllConst = true;

	private boolean alwaysLoad = false;

	@Override
	public boolean refreshFilterValue(IUnitContext unitContext, IForm form) throws Throwable {
		if (!needRefresh(unitContext, form)) {
			return false;
		}

		System.out.println("FieldValueFilter refresh...");

		Object value = null;
		this.values.clear();

		String refValue = null;
		for (FilterValue filterValue : this.filterValues) {
			// Entries are resolved by their ref value key here, and type 2 stores that key itself
			// as the literal.
			refValue = filterValue.getRefValueKey();
			value = null;
			switch (filterValue.getType()) {
			case 0:
				CellLocation cellLocation = form.findCellLocation(refValue);
				if (cellLocation != null) {
					// 网格
					String key = cellLocation.getKey();
					int column = cellLocation.getColumn();
					// Grid cells are read at the unit context's row, or at row -1 when there is no
					// context.
					int row = unitContext != null ? unitContext.getRow() : -1;
					value = form.getCellValue(key, row, column);
				} else if (form.findComponent(refValue) != null) {
					value = form.getValue(refValue);
				}
				if (value instanceof ItemData) {
					value = ((ItemData) value).getOID();
				}
				break;
			case 1:
				// A fresh location hack is built for each expression entry; without a context,
				// eval receives a null hack.
				IHackEvalContext<ViewEvalContext> hack = null;
				if (unitContext != null) {
					hack = new SimpleLocationCtxHack(unitContext.getGridKey(), unitContext.getRow(), unitContext.getColumn());
				}
				value = form.eval(0, refValue, null, hack);
				break;
			case 2:
				value = refValue;
				break;
			}
			// Null is added for an entry that resolves to nothing, so the list keeps one value per
			// entry.
			this.values.add(value);
		}
		bLoaded = true;
		return true;
	}

	public void setOp(int op) {
		this.op = op;
	}

	/**
	 * The branch follows BaseTypeUtil's type code for o1: o1 is cast to that type and o2 is
	 * converted to it by TypeConvertor before compareTo. Codes not listed leave the result at -1.
	 */
	private int compare(Object o1, Object o2) {
		int result = -1;
		int type = BaseTypeUtil.getType(o1);
		switch (type) {
		case 1:
			result = ((Integer) o1).compareTo(TypeConvertor.toInteger(o2));
			break;
		case 2:
			result = ((String) o1).compareTo(TypeConvertor.toString(o2));
			break;
		case 3:
			result = ((Date) o1).compareTo(TypeConvertor.toDate(o2));
			break;
		case 4:
			result = ((BigDecimal) o1).compareTo(TypeConvertor.toBigDecimal(o2));
			break;
		case 6:
			result = ((Boolean) o1).compareTo(TypeConvertor.toBoolean(o2));
			break;
		case 7:
			result = ((Long) o1).compareTo(TypeConvertor.toLong(o2));
			break;

		}
		return result;
	}

	private FilterDependency filterDependency = null;

	@Override
	public void setDependency(FilterDependency dependency) {
		this.filterDependency = dependency;
	}

	@Override
	public FilterDependency getDependency() {
		return this.filterDependency;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof FieldValueFilter))
			return false;

		FieldValueFilter newFilter = (FieldValueFilter) o;

		// Filters with the same item key and index are equal even when their values, op or
		// condition differ.
		return newFilter.getItemKey().equalsIgnoreCase(this.itemKey) && newFilter.getFilterIndex() == this.filterIndex;
	}

}
