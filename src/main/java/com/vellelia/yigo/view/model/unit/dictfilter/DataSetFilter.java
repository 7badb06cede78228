/*
 * Resolves the argument values of a dictionary filter from its configured FilterValue entries, and
 * refills the inherited values list only when it needs to. setFilterValue scans the entries once
 * to set isAllConst and alwaysLoad, and setDependency supplies an optional FilterDependency.
 * refreshFilterValue then asks needRefresh and, if it says yes, rebuilds values in entry order.
 * Two filters are equal when their item keys match ignoring case and their filter indexes match.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.ArrayList;
import java.util.List;

public class DataSetFilter extends BaseItemFilter implements IDictFilter {

	private List<FilterValue> filterValues = new ArrayList<FilterValue>();

	private String condition = "";

	@Override
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * Decides whether values must be rebuilt. Without a dependency, it refreshes on the first call
	 * and afterwards only when some entry is not constant. With a dependency, a loaded
	 * all-constant filter stays as it is; otherwise the dependency's isChange decides. Example:
	 * entries of types 2 and 0 with no dependency give true on every call.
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

	/**
	 * Set after the first full rebuild and never cleared in this class.
	 */
	private boolean bLoaded = false;

	/**
	 * Stays true only while every entry is type 2, a literal; alwaysLoad turns true once any entry
	 * is type 1, an expression evaluated through form.eval.
	 */
	private boolean isAllConst = true;

	private boolean alwaysLoad = false;

	@Override
	public boolean refreshFilterValue(IUnitContext unitContext, IForm form) throws Throwable {
		if (!needRefresh(unitContext, form)) {
			return false;
		}

		System.out.println("DataSetFilter refresh...");

		// Values are rebuilt from scratch, one slot per entry in order; an entry that resolves to
		// nothing still adds null.
		this.values.clear();

		Object value = null;
		String refValue = null;
		IHackEvalContext<ViewEvalContext> hack = null;
		for (FilterValue filterValue : this.filterValues) {
			refValue = filterValue.getParaValue();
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

				// Dictionary item values are reduced to their OID before they are stored.
				if (value instanceof ItemData) {
					value = ((ItemData) value).getOID();
				}
				break;
			case 1:
				// The location hack is built once from the context and reused for later type 1
				// entries; without a context, eval receives a null hack.
				if (hack == null) {
					if (unitContext != null) {
						hack = new SimpleLocationCtxHack(unitContext.getGridKey(), unitContext.getRow(), unitContext.getColumn());
					}
				}
				value = form.eval(0, refValue, null, hack);

				break;
			case 2:
				value = refValue;
				break;
			}
			this.values.add(value);
		}
		bLoaded = true;
		return true;
	}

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
		if (o == null || !(o instanceof DataSetFilter))
			return false;

		DataSetFilter newFilter = (DataSetFilter) o;

		return newFilter.getItemKey().equalsIgnoreCase(this.itemKey) && newFilter.getFilterIndex() == this.filterIndex;
	}

}
