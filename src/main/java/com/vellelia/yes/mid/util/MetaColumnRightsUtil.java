/*
 * Finds the dictionary control that a form binds to a table column and derives column rights from
 * it. Forms come from the global MetaFactory. getDictProperties is the shared lookup behind most
 * methods: it tries a field component first, then a grid cell. Each method returns null, false or
 * an empty list when the form, the binding or the dictionary properties are missing. For dynamic
 * dictionaries, getItemKey goes from the reference key to that control's bound column, then to the
 * values in the data rows.
 */
package com.vellelia.yes.mid.util;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 列的字典数据权限：表单上绑定该列的字典控件（或表格单元）决定列是否受权限控制、对应哪些字典。
 */
public class MetaColumnRightsUtil {

	/** 列受访问控制，且表单上绑定它的是字典控件 */
	public static boolean isNeedRight(MetaColumn column, String formKey, String tableKey, DataTable dataTable) throws Throwable {
		// Both conditions must hold: the column's own access-control flag and a dictionary control
		// bound to it.
		return column.isAccessControl() && getDictProperties(formKey, tableKey, column.getKey()) != null;
	}

	/**
	 * 列对应的字典标识：静态字典控件为其 ItemKey；动态字典为关联列在各行的取值（去重），没有数据时为空表。
	 */
	public static List<String> getItemKey(MetaColumn column, String formKey, String tableKey, DataTable dataTable) throws Throwable {
		List<String> keys = new ArrayList<String>();
		MetaDictProperties props = getDictProperties(formKey, tableKey, column.getKey());
		if (props == null) {
			return keys;
		}
		if (!props.isDynamic()) {
			keys.add(props.getItemKey());
			return keys;
		}
		// The dictionary key of a dynamic dictionary is stored in another column, reached through
		// the control named by the reference key.
		String refColumnKey = getColumnKeyOfDynamicComponent(formKey, props.getRefKey());
		if (dataTable != null && refColumnKey != null) {
			for (int i = 0; i < dataTable.size(); i++) {
				String key = TypeConvertor.toString(dataTable.getObject(i, refColumnKey));
				// Keys keep their first-seen order, and empty values are skipped. Example: rows
				// "A", "B", "A", "" give ["A", "B"].
				if (key != null && !key.isEmpty() && !keys.contains(key)) {
					keys.add(key);
				}
			}
		}
		return keys;
	}

	/** 绑定该列的是动态字典（字典标识取自另一列） */
	public static boolean isDynamicComponent(String formKey, String tableKey, String columnKey) throws Throwable {
		MetaDictProperties props = getDictProperties(formKey, tableKey, columnKey);
		return props != null && props.isDynamic();
	}

	/** 动态字典所引用的、给出字典标识的控件标识 */
	public static String getDynamicComponentRefKey(String formKey, String tableKey, String columnKey) throws Throwable {
		MetaDictProperties props = getDictProperties(formKey, tableKey, columnKey);
		return props == null ? null : props.getRefKey();
	}

	/** 控件（或表格单元）绑定的列 */
	public static String getColumnKeyOfDynamicComponent(String formKey, String componentKey) throws Throwable {
		MetaForm form = getForm(formKey);
		if (form == null || componentKey == null) {
			return null;
		}
		AbstractMetaObject o = form.getAllUIComponents().get(componentKey);
		// A control that is missing, is not a MetaComponent or has no data binding gives null.
		return o instanceof MetaComponent && ((MetaComponent) o).hasDataBinding() ? ((MetaComponent) o).getColumnKey() : null;
	}

	private static MetaForm getForm(String formKey) throws Throwable {
		// Without a global MetaFactory this returns null instead of throwing, so the public
		// methods report no rights.
		if (formKey == null || formKey.isEmpty() || MetaFactory.getGlobalInstance() == null) {
			return null;
		}
		return MetaFactory.getGlobalInstance().getMetaForm(formKey);
	}

	private static MetaDictProperties getDictProperties(String formKey, String tableKey, String columnKey) throws Throwable {
		MetaForm form = getForm(formKey);
		if (form == null) {
			return null;
		}
		// A field component bound to the column wins over a grid cell with the same binding.
		MetaComponent component = form.getComponentByDataBinding(tableKey, columnKey);
		if (component == null) {
			component = form.getCellByDataBinding(tableKey, columnKey);
		}
		// A bound control that is not a dictionary counts as having no dictionary, so the column
		// is treated as not rights-controlled.
		if (component == null || !(component.getProperties() instanceof MetaDictProperties)) {
			return null;
		}
		return (MetaDictProperties) component.getProperties();
	}
}
