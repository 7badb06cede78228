package com.vellelia.yes.automap.print.template.map.panel;

import com.vellelia.yes.automap.print.template.map.bridge.AbstractReportNode;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yes.automap.print.template.map.bridge.ReportSection;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/**
 * A grid layout panel becomes a section of its own whose columns start at the panel's column in the
 * section of its parent; its children are laid by their X/Y in it.
 */
public class MapGridLayoutPanel extends MapBasePanel {

	public MapGridLayoutPanel(MetaComponent meta) {
		super(meta);
	}

	@Override
	public AbstractReportNode mapSelf(ReportGrid reportGrid) {
		MetaComponent panel = (MetaComponent) this.meta;
		int xOffset = 0;
		// a nested panel starts at its column in the section of its parent; the root panel at column 0
		if (!reportGrid.getSections().isEmpty() && panel.getX() >= 0 && panel.getY() >= 0) {
			xOffset = reportGrid.getSectionByChildMeta(panel).getRow(panel.getY()).getXPos(panel.getX());
		}
		ReportSection section = reportGrid.addSection(xOffset);
		this.mapChild(reportGrid, section);
		return section;
	}
}
