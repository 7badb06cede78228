package com.vellelia.yes.automap.print.template.map.bridge;

import com.vellelia.yigo.meta.form.component.MetaComponent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The report grid of a print template: sections stacked from top to bottom. Every panel that lays its
 * children out on a grid gets a section; its children are found in it by their meta object.
 */
public class ReportGrid extends AbstractReportNode {

	private List<ReportSection> sections = new ArrayList<ReportSection>();

	private IdentityHashMap<MetaComponent, ReportSection> childSections = new IdentityHashMap<MetaComponent, ReportSection>();

	/** Appends a new section whose columns start at column xOffset of the grid. */
	public ReportSection addSection(int xOffset) {
		ReportSection section = new ReportSection(xOffset);
		this.sections.add(section);
		return section;
	}

	/** Lays child (a component of a grid panel) into section. */
	public void putChildSection(MetaComponent child, ReportSection section) {
		this.childSections.put(child, section);
	}

	/**
	 * The section of the panel that holds child; a component of a panel without a grid of its own goes
	 * into the last section (a new one when there is none yet).
	 */
	public ReportSection getSectionByChildMeta(MetaComponent child) {
		ReportSection section = this.childSections.get(child);
		if (section == null) {
			section = this.sections.isEmpty() ? addSection(0) : this.sections.get(this.sections.size() - 1);
			this.childSections.put(child, section);
		}
		return section;
	}

	public List<ReportSection> getSections() {
		return this.sections;
	}
}
