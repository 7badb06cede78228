/*
 * Builds a SQL condition fragment for one dictionary item filter, plus its bind parameters,
 * without running it. The caller sets the context and the item filter first, then calls getSQL.
 * getSQL looks up the filter metadata and branches on its type, appending converted values to the
 * shared paras list in placeholder order, which getParas then exposes. getSQL only appends to
 * paras and nothing here resets it, so newInstance gives a separate object with its own empty
 * list.
 */
package com.vellelia.yes.mid.dict.filter;

import com.vellelia.yes.mid.dict.ItemFilterUtil;
import com.vellelia.yes.tools.util.ReflectHelper;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.dict.IExtFilter;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的字典过滤条件处理类
 * 根据筛选条件返回SQL条件语句，以及需要绑定的参数，但不负责执行。
 */
public class DefaultDictFilterSQL implements IDictFilterSQL {

	private DefaultContext context = null;
	private IItemFilter filter = null;
	private List<Object> paras = new ArrayList<Object>();
	
	@Override
	public String getSQL() throws Throwable {
		// With no item filter there is no condition and null is returned. Otherwise context must
		// already be set, because its VE is read next.
		if(filter == null) return null;
		VE ve = context.getVE();
		String formKey = filter.getFormKey();
		String fieldKey = filter.getFieldKey();
		String itemKey = filter.getItemKey();
		String typeDefKey = filter.getTypeDefKey();
		int filterIndex = filter.getFilterIndex();
		List<Object> values = filter.getFilterValues();
		
		// The filter is located by form, field, item, type definition and the index of the filter;
		// a missing match is reported as an error rather than ignored.
		MetaFilter metaFilter = ItemFilterUtil.getMetaFilter(ve, formKey, fieldKey, itemKey, typeDefKey, filterIndex);
		if(metaFilter == null) {
			throw new RuntimeException("获取表单["+formKey+"]字段["+fieldKey+"]的itemKey:"+itemKey+"第["+filterIndex+"]过滤条件时发生错误。");							
		}
		
		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);
		String tableName = dataObj.getMainTable().getBindingDBTableName();
		String sql = "";
		// Type 0 compares fixed columns, type 2 wraps a query, and type 3 delegates to an
		// extension class. Any other type leaves sql as the empty string.
		switch(metaFilter.getType()) {
		case 0:
			// 固定字段值
			int opt = metaFilter.getOp();
			StringBuffer sb = new StringBuffer();
			MetaColumn column = null;
			// Filter value i is paired with values.get(i), so the supplied values must have at
			// least metaFilter.size() entries.
			for (int i = 0; i < metaFilter.size(); i++) {
				MetaFilterValue fieldValue = metaFilter.get(i);
				String field = fieldValue.getFieldKey();
				column = dataObj.getMainTable().get(field);
				String col = column.getBindingDBColumnName();
				
				if(i > 0) {
					// Op 1 joins the comparisons with OR and any other op with AND. For example,
					// fields A and B on table T with op 1 give "(T.A = ?  OR T.B = ? )".
					if (1 == opt) {
						sb.append(" OR ");
					} else {
						sb.append(" AND ");
					}
				}
				
				sb.append(tableName);
				sb.append(".");
				sb.append(col);
				sb.append(" = ? ");
				paras.add(TypeConvertor.toDataType(column.getDataType(), values.get(i)));				
			}
	
			// When the filter has no values, no parentheses are added and the empty string is
			// returned.
			if(sb.length() > 0) {
				sql = "(" + sb.toString() + ")";
			}
			
			break;
		case 2:
			// 查询语句
			sql = metaFilter.getQuery();				
			// A non-empty query becomes "OID IN (query)" on the main table's unqualified OID
			// column. Its parameters are converted by each filter value's own data type, not by a
			// column's type.
			if(sql.length() > 0) {		
				String OID = dataObj.getMainTable().getOIDColumn().getBindingDBColumnName();
				sql = " " + OID + " IN (" +  sql + ")";
				
				for (int i = 0; i < metaFilter.size(); i++) {
					MetaFilterValue fieldValue = metaFilter.get(i);
					paras.add(TypeConvertor.toDataType(fieldValue.getDataType(), values.get(i)));
				}
			}
			
			break;
		case 3:
			// 扩展类
			String clz = metaFilter.getImpl();
			// The extension class is instantiated by name on every call.
			IExtFilter extFilter = (IExtFilter) ReflectHelper.newInstance(context.getVE(), clz);
			List<Object> args = new ArrayList<Object>();
			for(int i = 0; i < metaFilter.size(); i++) {
				MetaFilterValue fieldValue = metaFilter.get(i);
				args.add(TypeConvertor.toDataType(fieldValue.getDataType(), values.get(i)));
			}
			
			// 将formKey和fieldKey值传递到扩展类
			List<String> strings = new ArrayList<String>();
			strings.add(filter.getFormKey());
			strings.add(filter.getFieldKey());
			// The form and field keys go in as one trailing list after the converted values, so
			// two filter values give three arguments.
			args.add(strings);
			
			sql = extFilter.getFilterSQL(context, args.toArray(new Object[0]));
			// The extension's bind values are collected only when it returned non-empty SQL.
			if(sql != null && !sql.isEmpty()) {
				List<Object> filterValue = extFilter.getFilterValue();
				if(filterValue != null && !filterValue.isEmpty()) {
					paras.addAll(extFilter.getFilterValue());
				}
			}
			
			break;
		default:
			
			break;
		}
		
		// Returns the empty string for types other than 0, 2 and 3, or when there are no values or
		// the query is empty; an extension may return null.
		return sql;
	}

	@Override
	public List<Object> getParas() {
		return paras;
	}

	@Override
	public IDictFilterSQL newInstance() throws Throwable {		
		return new DefaultDictFilterSQL();
	}

	@Override
	public void setContext(DefaultContext context) {
		this.context = context;
	}

	@Override
	public void setItemFilter(IItemFilter filter) {
		this.filter = filter;
	}

}
