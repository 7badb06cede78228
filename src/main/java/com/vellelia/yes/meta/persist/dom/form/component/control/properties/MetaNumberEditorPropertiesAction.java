/*
 * Reads and writes a number editor's precision on the control element. MetaNumberEditorExtAction
 * installs this class as its propertiesAction.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaNumberEditorProperties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaNumberEditorPropertiesAction extends DomPropertiesAction<MetaNumberEditorProperties> {

	@Override
	public void loadImpl(Document document, Element element, MetaNumberEditorProperties p, int runType) {
		// Precision defaults to 2 on load and on save alike, so an element without the attribute
		// loads as 2.
		p.setPrecision(DomHelper.readAttr(element, "Precision", 2));
	}

	@Override
	public void saveImpl(Document document, Element element, MetaNumberEditorProperties p, int runType) {
		DomHelper.writeAttr(element, "Precision", p.getPrecision(), 2);
	}
}
