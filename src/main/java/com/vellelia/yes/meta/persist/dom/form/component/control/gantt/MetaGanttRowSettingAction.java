/*
 * Reads and writes a gantt row setting's single Relationships attribute on its XML element.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.gantt;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttRowSetting;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaGanttRowSettingAction extends BaseDomAction<MetaGanttRowSetting> {

	@Override
	public void load(Document domDocument, Element element, MetaGanttRowSetting rowSetting, int runType) {
		rowSetting.setRelationships(DomHelper.readAttr(element, "Relationships", ""));
	}

	@Override
	public void save(Document domDocument, Element parentNode, MetaGanttRowSetting rowSetting, int runType) {
		// Uses the same empty-string default as load, so the two directions stay paired.
		DomHelper.writeAttr(parentNode, "Relationships", rowSetting.getRelationships(), "");
	}

}
