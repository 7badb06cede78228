/*
 * Turns a dictionary item filter into an SQL condition with its values, and finds a filter
 * definition in a form's metadata. getMetaFilter walks from the form to the field, then to its
 * dictionary properties and their filter collections.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.mid.dict.filter.DefaultDictFilterSQL;
import com.vellelia.yes.mid.dict.filter.IDictFilterSQL;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 字典过滤条件的工具：找到过滤条件在表单中的定义，把过滤条件转成SQL。
 */
public class ItemFilterUtil {
	private static IDictFilterSQL prototype = new DefaultDictFilterSQL();

	/** @return 过滤的SQL条件(无条件时SQL为空串)及其参数值 */
	public static PrepareSQL getFilterSQL(DefaultContext context, IItemFilter filter) throws Throwable {
		// A new instance is made for every call, so the shared prototype never holds a context or
		// a filter.
		IDictFilterSQL filterSQL = prototype.newInstance();
		filterSQL.setContext(context);
		filterSQL.setItemFilter(filter);
		String sql = filterSQL.getSQL();
		PrepareSQL prepareSQL = new PrepareSQL();
		// A null SQL becomes an empty string, so callers can test for blank text;
		// AbstractDictPolicy.processFilter then appends nothing.
		prepareSQL.setSQL(sql == null ? "" : sql);
		prepareSQL.addAllValue(filterSQL.getParas());
		return prepareSQL;
	}

	/**
	 * 表单字段(组件或网格单元格)的字典属性中，字典itemKey(或类型定义typeDefKey)的第filterIndex个过滤条件。
	 */
	public static MetaFilter getMetaFilter(VE ve, String formKey, String fieldKey, String itemKey, String typeDefKey, int filterIndex) throws Throwable {
		MetaForm form = ve.getMetaFactory().getMetaForm(formKey);
		if (form == null) {
			return null;
		}
		// Looks the field up first as a component, then as a grid cell.
		MetaComponent component = form.componentByKey(fieldKey);
		if (component == null) {
			component = form.metaGridCellByKey(fieldKey);
		}
		AbstractMetaObject properties = component == null ? null : component.getProperties();
		if (!(properties instanceof MetaDictProperties)) {
			return null;
		}
		MetaItemFilterCollection filters = ((MetaDictProperties) properties).getFilters();
		if (filters == null) {
			return null;
		}
		for (MetaItemFilter itemFilter : filters) {
			String key = itemFilter.getItemKey();
			// With a typeDefKey, only filters of that type definition match. Otherwise a filter
			// matches when its item key equals itemKey or is unset. For the filters [A with key
			// Dept, B with no key] and itemKey Emp, A is skipped and B matches.
			boolean match = (typeDefKey != null && !typeDefKey.isEmpty()) ? typeDefKey.equals(itemFilter.getTypeDefKey())
					: (key == null || key.isEmpty() || key.equals(itemKey));
			// The first matching filter that has an entry at filterIndex wins; a match whose index
			// is out of range is passed over, and the search goes on.
			if (match && filterIndex >= 0 && filterIndex < itemFilter.size()) {
				return itemFilter.get(filterIndex);
			}
		}
		// Null when the form, field, dictionary properties, filter collection or a fitting entry
		// is missing.
		return null;
	}
}
