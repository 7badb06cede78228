/*
 * Resolves the initial value for a form component or grid cell. The element's own configured
 * default wins, and only when that default is empty does the code fall back to the default of the
 * column the element binds to in the form's data table. The two overloads run the same lookup for
 * the two kinds of element.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.util.MetaUtil;

public class DefaultValueUtil {
	private DefaultValueUtil() {
	}
	
	/**
	 * The table is found by the component's table key and the column by its column key. If either
	 * is missing, the empty default is returned unchanged.
	 */
	public static String getDefaultValue(IMetaFactory metaFactory, MetaForm metaForm, MetaComponent metaComponent) throws Throwable {
	    String defaultValue = metaComponent.getDefaultValue();

		// 组件如果没有设置初始值，则取列默认值
		if (defaultValue.isEmpty()) {
			MetaTable metaTable = MetaUtil.getBindingMetaTable(metaFactory, metaForm, metaComponent.getTableKey());
			if (metaTable != null) {
				MetaColumn metaColumn = metaTable.get(metaComponent.getColumnKey());
				if (metaColumn != null) {
					defaultValue = metaColumn == null ? "" : metaColumn.getDefaultValue();
				}
			}
		}
		
		return defaultValue;
	}
	
	/**
	 * This is the same fallback as the component overload, using the grid cell's own table and
	 * column keys.
	 */
	public static String getDefaultValue(IMetaFactory metaFactory, MetaForm metaForm, MetaGridCell metaGridCell) throws Throwable {
	    String defaultValue = metaGridCell.getDefaultValue();
        
        // 组件如果没有设置初始值，则取列默认值
        if (defaultValue.isEmpty()) {
            MetaTable metaTable = MetaUtil.getBindingMetaTable(metaFactory, metaForm, metaGridCell.getTableKey());
            if (metaTable != null) {
                MetaColumn metaColumn = metaTable.get(metaGridCell.getColumnKey());
                if (metaColumn != null) {
                    defaultValue = metaColumn == null ? "" : metaColumn.getDefaultValue();
                }
            }
        }
        
        return defaultValue;
    }
}
