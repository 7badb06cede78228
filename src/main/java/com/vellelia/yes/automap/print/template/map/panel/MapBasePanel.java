/*
 * Maps a panel that has no grid of its own. It reuses the section that already holds the panel and
 * maps each child into it recursively through PrintMapFactory.
 */
package com.vellelia.yes.automap.print.template.map.panel;

import com.vellelia.yes.automap.print.template.map.AbstractMap;
import com.vellelia.yes.automap.print.template.map.PrintMapFactory;
import com.vellelia.yes.automap.print.template.map.bridge.AbstractReportNode;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yes.automap.print.template.map.bridge.ReportSection;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/**
 * A panel without a grid of its own: its children go into the section that holds the panel.
 */
public class MapBasePanel extends AbstractMap {

	public MapBasePanel(MetaComponent meta) {
		super(meta);
	}

	@Override
	public AbstractReportNode mapSelf(ReportGrid reportGrid) {
		ReportSection section = reportGrid.getSectionByChildMeta((MetaComponent) this.meta);
		this.mapChild(reportGrid, section);
		return section;
	}

	@Override
	protected void mapChild(ReportGrid reportGrid, AbstractReportNode parentNode) {
		MetaComponent panel = (MetaComponent) this.meta;
		for (int i = 0; i < panel.getComponentCount(); i++) {
			MetaComponent child = panel.getComponent(i);
			// Registering the child before mapping it lets a nested grid or grid panel find this
			// section through getSectionByChildMeta for its column offset.
			reportGrid.putChildSection(child, (ReportSection) parentNode);
			AbstractMap map = PrintMapFactory.createMap(child);
			// Children with no map from the factory are skipped.
			if (map != null) {
				map.mapSelf(reportGrid);
			}
		}
	}
}
