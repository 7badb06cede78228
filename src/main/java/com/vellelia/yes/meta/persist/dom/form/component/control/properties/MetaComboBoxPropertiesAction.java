package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.common.def.ComboBoxSourceType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaComboBoxPropertiesAction extends DomPropertiesAction<MetaComboBoxProperties> {

	@Override
	public void loadImpl(Document document, Element element, MetaComboBoxProperties p, int runType) {
		p.setSourceType(ComboBoxSourceType.parse(DomHelper.readAttr(element, "SourceType", "")));
		p.setItemsDependency(DomHelper.readAttr(element, "ItemsDependency", ""));
	}

	@Override
	public void saveImpl(Document document, Element element, MetaComboBoxProperties p, int runType) {
		DomHelper.writeAttr(element, "SourceType", ComboBoxSourceType.toString(p.getSourceType()), "");
		DomHelper.writeAttr(element, "ItemsDependency", p.getItemsDependency(), "");
	}
}
