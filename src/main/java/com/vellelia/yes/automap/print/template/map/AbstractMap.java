package com.vellelia.yes.automap.print.template.map;

import com.vellelia.yes.automap.print.template.map.bridge.AbstractReportNode;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * Maps one form object onto the report grid of a print template: mapSelf lays the object itself (a cell or
 * a section) and returns its node, mapChild lays its children under that node.
 */
public abstract class AbstractMap {

	protected AbstractMetaObject meta = null;

	public AbstractMap(AbstractMetaObject meta) {
		this.meta = meta;
	}

	public abstract AbstractReportNode mapSelf(ReportGrid reportGrid);

	protected abstract void mapChild(ReportGrid reportGrid, AbstractReportNode parentNode);
}
