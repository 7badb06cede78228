/*
 * Gantt component that owns at most one MetaGanttTable child. createChildMetaObject claims the
 * MetaGanttTable tag and passes every other tag to MetaComponent. getChildMetaObjects appends the
 * table after the inherited children.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.component.MetaComponent;

import java.util.LinkedList;

/** A Gantt chart over the rows of a table (see MetaGanttTable). */
public class MetaGantt extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Gantt";

	/**
	 * Stays null until the table tag is read, and there is no setter; a second table tag replaces
	 * the first.
	 */
	private MetaGanttTable ganttTable = null;

	public MetaGanttTable getGanttTable() {
		return ganttTable;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		addAll(list, ganttTable);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaGanttTable.TAG_NAME.equals(tagName)) {
			// Assigns and returns in one step, so the parser fills the same object that
			// getGanttTable later returns.
			return ganttTable = new MetaGanttTable();
		}
		return super.createChildMetaObject(env, doc, node, tagName, flag, runType);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGantt();
	}
}
