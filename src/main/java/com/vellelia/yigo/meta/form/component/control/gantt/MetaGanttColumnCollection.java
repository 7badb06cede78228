/*
 * Builds a list of Gantt columns while loading. Each child tag equal to the column tag name
 * creates a MetaGanttColumn, which is appended in tag order and handed back to the loader to fill.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaGanttColumnCollection extends GenericNoKeyCollection<MetaGanttColumn> {
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv context, Object doc, Object ele, String tag, Object strategy, int options) throws MetaException {
		AbstractMetaObject metaObject = null;
		// Any other tag yields null and leaves the collection unchanged.
		if (MetaGanttColumn.TAG_NAME.equals(tag)) {
			MetaGanttColumn metaGanttColumn = new MetaGanttColumn();
			metaObject = metaGanttColumn;
			this.add(metaGanttColumn);
		}
		return metaObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGanttColumnCollection();
	}

	/**
	 * The table compares against this name when it creates its column collection.
	 */
	public static final String TAG_NAME = "GanttColumnCollection";
}
