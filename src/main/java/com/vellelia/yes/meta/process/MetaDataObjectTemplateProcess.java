/*
 * Merges a template data object into the data object that extends it, in place. This runs only
 * when the extended profile's primary type is 2. A table missing from the object is copied in
 * whole, and for a table both have, only the columns missing by key are copied. What the object
 * already has is never replaced, and a flag marks the object as processed.
 */
package com.vellelia.yes.meta.process;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * A data object that extends a template data object (primary type 2) gets the template's tables and
 * columns it lacks. Done once per data object.
 */
public class MetaDataObjectTemplateProcess {

	private static final int TEMPLATE_OBJECT = 2;

	private final IMetaFactory metaFactory;

	private final MetaDataObject dataObject;

	public MetaDataObjectTemplateProcess(IMetaFactory metaFactory, MetaDataObject dataObject) {
		this.metaFactory = metaFactory;
		this.dataObject = dataObject;
	}

	public void process() throws Throwable {
		String extend = dataObject.getExtend();
		// Nothing to do when the object is already processed or extends nothing.
		if (dataObject.isTemplateProcessed() || extend == null || extend.isEmpty()) {
			return;
		}
		MetaDataObjectProfile profile = metaFactory.getDataObjectList().get(extend);
		// A null primary type, or any value other than 2, means the extended object is no
		// template, so nothing is merged.
		if (profile == null || profile.getPrimaryType() == null || profile.getPrimaryType().intValue() != TEMPLATE_OBJECT) {
			return;
		}
		MetaDataObject template = metaFactory.getDataObject(extend);
		for (MetaTable table : template.getTableCollection()) {
			MetaTable own = dataObject.getTable(table.getKey());
			if (own == null) {
				// Copied with depthClone rather than shared, so the data object gets its own table
				// object.
				dataObject.getTableCollection().add((MetaTable) table.depthClone());
				continue;
			}
			for (MetaColumn column : table) {
				// Columns are matched by key; a column the table already has keeps its own
				// definition.
				if (own.get(column.getKey()) == null) {
					own.add((MetaColumn) column.depthClone());
				}
			}
		}
		// Set only after the merge finishes. If a step throws, the flag stays unset and the next
		// call runs again.
		dataObject.setTemplateProcessed(true);
	}
}
