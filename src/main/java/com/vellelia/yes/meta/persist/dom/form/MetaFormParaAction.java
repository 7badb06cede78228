/*
 * Reads and writes a form parameter's attributes, turning the data type between its text in the
 * file and the value DataType parses it to.
 */
package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaFormPara;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A form parameter: Type 0 a constant Value, 1 a Formula (recomputed when its Dependency fields change). */
public class MetaFormParaAction extends BaseDomAction<MetaFormPara> {

	@Override
	public void load(Document doc, Element ele, MetaFormPara p, int runType) {
		p.setKey(DomHelper.readAttr(ele, "Key", ""));
		p.setType(DomHelper.readAttr(ele, "Type", 0));
		// A missing DataType attribute is passed to DataType.parse as the empty string; save
		// writes the value back through DataType.toString.
		p.setDataType(DataType.parse(DomHelper.readAttr(ele, "DataType", "")));
		p.setFormula(DomHelper.readAttr(ele, "Formula", ""));
		p.setValue(DomHelper.readAttr(ele, "Value", ""));
		p.setShareToMid(DomHelper.readAttr(ele, "ShareToMid", false));
		p.setDependency(DomHelper.readAttr(ele, "Dependency", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaFormPara p, int runType) {
		// Attributes are saved in the same order and with the same defaults they are loaded with.
		DomHelper.writeAttr(ele, "Key", p.getKey(), "");
		DomHelper.writeAttr(ele, "Type", p.getType(), 0);
		DomHelper.writeAttr(ele, "DataType", DataType.toString(p.getDataType()), "");
		DomHelper.writeAttr(ele, "Formula", p.getFormula(), "");
		DomHelper.writeAttr(ele, "Value", p.getValue(), "");
		DomHelper.writeAttr(ele, "ShareToMid", p.isShareToMid(), false);
		DomHelper.writeAttr(ele, "Dependency", p.getDependency(), "");
	}
}
