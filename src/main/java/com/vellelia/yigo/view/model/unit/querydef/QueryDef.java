/*
 * Holds a query condition's parameters built from metadata and recomputes their values on demand.
 * create turns each meta parameter into a QueryDefParameter holding its source type and its
 * constant, formula or field key. It attaches a FilterDependency only when no parameter is a
 * formula and depended fields exist. refreshParameterValues asks needRefresh first, then rebuilds
 * the value list in parameter order.
 */
package com.vellelia.yigo.view.model.unit.querydef;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.meta.dataobject.MetaParameter;
import com.vellelia.yigo.meta.dataobject.MetaParameterCollection;
import com.vellelia.yigo.meta.form.component.control.properties.MetaQueryDef;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.ArrayList;
import java.util.List;

public class QueryDef {
	// 位置
	private int index = 0;
	// 查询条件
	private String condition = null;
	private List<QueryDefParameter> parameters = null;
	// 计算结果
	private List<Object> values = new ArrayList<Object>();
	private FilterDependency dependency = null;
	private boolean bLoaded = false;

	/**
	 * Starts true and is only cleared inside a refresh, so it says nothing about the parameters
	 * before the first refresh.
	 */
	private boolean isAllConst = true; // 是否是常量参数
	/**
	 * Set once a formula parameter is evaluated and never reset, so every later call refreshes.
	 */
	private boolean alwaysLoad = false;

	// 判断是否需要刷新，一直执行eval的肯定需要。如果都是常量条件，加载一次即可。
	private boolean needRefresh(IUnitContext unitContext, IForm form) throws Throwable {
		if (this.alwaysLoad) {
			return true;
		}
		if (null == this.dependency) {
			// Without a dependency, the first call loads; after that, a refresh happens only if
			// some parameter was not a constant.
			return !this.bLoaded || !this.isAllConst;
		} else {
			// With a dependency, bLoaded is not consulted, so the answer rests entirely on
			// isChange.
			if (this.dependency.isChange(unitContext, form)) {
				return true;
			}
		}

		return false;
	}

	// 非常量条件(一直执行eval的条件？)需要遍历计算
	// 真正load 数据，也会要取当前行的parameter的情况。
	public boolean refreshParameterValues(IUnitContext unitContext, IForm form) throws Throwable {
		// Returns false with the list untouched, so callers keep the previous values.
		if (false == this.needRefresh(unitContext, form)) {
			return false;
		}
		Object value = null;
		String parameterValue;
		IHackEvalContext<ViewEvalContext> hack = null;
		values.clear();
		// One value is added per parameter, so values index i matches parameter i.
		for (QueryDefParameter parameter : parameters) {
			if ((true == this.isAllConst) && (0 != parameter.getSourceType())) {
				this.isAllConst = false;
			}
			parameterValue = parameter.getValue();
			switch (parameter.getSourceType()) {
			case 0: // 常量直接赋值
				value = parameterValue;
				break;

			case 1: // eval 表达式
				this.alwaysLoad = true;
				// Built once per refresh and shared by every formula; it stays null when there is
				// no unit context.
				if (null == hack && null != unitContext) {
					hack = new SimpleLocationCtxHack(unitContext.getGridKey(), unitContext.getRow(), unitContext.getColumn());
				}
				value = form.eval(0, parameterValue, null, hack);
				break;

			case 2: // 表单字段的值，直格取，或者是当前行、当前单元格的值
				CellLocation cellLocation = form.findCellLocation(parameterValue);
				if (null != cellLocation) {
					String key = cellLocation.getKey();
					int column = cellLocation.getColumn();
					// With no unit context, row -1 is passed to getCellValue.
					int row = null != unitContext ? unitContext.getRow() : -1;

					value = form.getCellValue(key, row, column);
				} else if (null != form.findComponent(parameterValue)) {
					value = form.getValue(parameterValue);
				}
				// Dictionary items are reduced to their OID.
				if (value instanceof ItemData) {
					value = ((ItemData)value).getOID();
				}
				break;
			default:
				break;
			}
			values.add(value);
		}
		this.bLoaded = true;
		return true;
	}

	private QueryDef() {

	}

	public static QueryDef create(MetaQueryDef meta) {
		QueryDef queryDef = new QueryDef();

		MetaParameterCollection parameters = meta.getParameterCollection();
		List<QueryDefParameter> list = new ArrayList<QueryDefParameter>();

		// Any formula parameter clears this, because formulas already force a refresh on every
		// call.
		boolean needDepended = true;
		if (null != parameters) {
			QueryDefParameter queryParameter = null;
			for (MetaParameter parameter : parameters) {
				queryParameter = new QueryDefParameter();
				queryParameter.setSourceType(parameter.getSourceType());
				switch (parameter.getSourceType()) {
				case 0: // 常量
					queryParameter.setValue(parameter.getValue());
					break;
				case 1: // eval 表达式
					queryParameter.setValue(parameter.getFormula());
					needDepended = false;
					break;
				case 2: // 表单字段
					queryParameter.setValue(parameter.getFieldKey());
					break;
				default:
					break;
				}
				list.add(queryParameter);
			}
		}
		queryDef.setParameters(list);

		if (needDepended) {
			// With no depended fields, the dependency stays null, and needRefresh falls back to
			// bLoaded and isAllConst.
			if (meta.getDependedFields().size() > 0) {
				FilterDependency fd = new FilterDependency();
				fd.setDependedFields(meta.getDependedFields());
				queryDef.setDependency(fd);
			}
		}

		return queryDef;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String s) {
		this.condition = s;
	}

	public void setParameters(List<QueryDefParameter> list) {
		this.parameters = list;
	}

	/**
	 * Returns the live list, which each refresh clears and refills.
	 */
	public List<Object> getParameterValues() {
		return this.values;
	}

	public void setDependency(FilterDependency dependency) {
		this.dependency = dependency;
	}

	public FilterDependency getDependency() {
		return dependency;
	}
}
