/*
 * Loads and saves a gantt control's DOM element by passing straight through to the generic
 * component action. A gantt therefore carries only the attributes that MetaComponentAction
 * handles.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentAction;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGantt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaGanttAction extends MetaComponentAction<MetaGantt> {

	@Override
	public void load(Document domDocument, Element element, MetaGantt gantt, int runType) {
		super.load(domDocument, element, gantt, runType);
	}

	@Override
	public void save(Document domDocument, Element parentNode, MetaGantt gantt, int runType) {
		super.save(domDocument, parentNode, gantt, runType);
	}
	
}
