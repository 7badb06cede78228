package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.common.dom.DomHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The properties of a dynamic cell: the formula giving its type and the fields that formula reads. */
public class MetaDynamicPropertiesAction extends DomPropertiesAction<MetaDynamicProperties> {

	@Override
	public void loadImpl(Document document, Element element, MetaDynamicProperties properties, int runType) {
		properties.setTypeFormula(DomHelper.readAttr(element, "TypeFormula", ""));
		properties.setDependency(DomHelper.readAttr(element, "Dependency", ""));
	}

	@Override
	public void saveImpl(Document document, Element element, MetaDynamicProperties properties, int runType) {
		DomHelper.writeAttr(element, "TypeFormula", properties.getTypeFormula(), "");
		DomHelper.writeAttr(element, "Dependency", properties.getDependency(), "");
	}
}
