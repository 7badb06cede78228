package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** Merges into a loaded form what it takes from elsewhere before it is post-processed. */
public class MetaFormMergeHandler {

	/**
	 * Gives every bound component and grid cell the default value of the column it is bound to (the data
	 * source default, sent to the client beside the component's own default).
	 */
	public static void preMergeMetaObject(IMetaFactory metaFactory, MetaForm metaForm) {
		for (AbstractMetaObject o : metaForm.getAllUIComponents().values()) {
			MetaComponent c = (MetaComponent) o;
			if (!c.hasDataBinding() || c.getColumnKey() == null || c.getColumnKey().isEmpty()) {
				continue;
			}
			MetaTable table = metaForm.getMetaTable(c.getTableKey());
			MetaColumn column = table == null ? null : table.get(c.getColumnKey());
			if (column != null && column.getDefaultValue() != null) {
				c.setDsDefaultValue(column.getDefaultValue());
			}
		}
	}

	/**
	 * Merges the properties a form shares with its mobile definition. This model keeps one definition for
	 * PC and mobile (no separate mobile part of a form), so there is nothing to merge.
	 */
	public static void mergeCommonPropertiesWithMobileDef(IMetaFactory metaFactory, MetaForm metaForm) {
	}
}
