/*
 * Moves a dictionary filter's six attributes between the element and a MetaFilter. Save writes the
 * same attribute names with the same defaults the load reads.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Filter of a dictionary: Type 0 field values, 2 query, 3 extension class; Op 1 joins the values by OR. */
public class MetaFilterAction extends BaseDomAction<MetaFilter> {

	@Override
	public void load(Document doc, Element ele, MetaFilter f, int runType) {
		// Type and OP both default to 0 when absent.
		f.setType(DomHelper.readAttr(ele, "Type", 0));
		// The XML attribute is spelled upper-case OP, while the setter is setOp; an element
		// written as Op would not be read.
		f.setOp(DomHelper.readAttr(ele, "OP", 0));
		f.setCondition(DomHelper.readAttr(ele, "Condition", ""));
		f.setQuery(DomHelper.readAttr(ele, "Query", ""));
		f.setImpl(DomHelper.readAttr(ele, "Impl", ""));
		f.setDependency(DomHelper.readAttr(ele, "Dependency", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaFilter f, int runType) {
		// Each write uses the default its load counterpart reads: 0 for the two numbers and "" for
		// the four strings.
		DomHelper.writeAttr(ele, "Type", f.getType(), 0);
		DomHelper.writeAttr(ele, "OP", f.getOp(), 0);
		DomHelper.writeAttr(ele, "Condition", f.getCondition(), "");
		DomHelper.writeAttr(ele, "Query", f.getQuery(), "");
		DomHelper.writeAttr(ele, "Impl", f.getImpl(), "");
		DomHelper.writeAttr(ele, "Dependency", f.getDependency(), "");
	}
}
