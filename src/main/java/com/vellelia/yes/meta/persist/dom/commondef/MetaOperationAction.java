/*
 * Maps an operation element to a MetaOperation, one attribute per property, in the same order on
 * load and save. String properties default to the empty string. SelfDisable defaults to false,
 * while Managed, Expand and NeedAccessLog default to true, so an operation element without those
 * attributes loads as managed, expanded and access-logged. Every write passes the default that its
 * read uses.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaOperationAction extends BaseDomAction<MetaOperation> {

	@Override
	public void load(Document doc, Element ele, MetaOperation obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setRefKey(DomHelper.readAttr(ele, "RefKey", ""));
		obj.setEnable(DomHelper.readAttr(ele, "Enable", ""));
		obj.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", ""));
		obj.setVisible(DomHelper.readAttr(ele, "Visible", ""));
		obj.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", ""));
		obj.setIcon(DomHelper.readAttr(ele, "Icon", ""));
		// readAttr is overloaded on the type of its default: a boolean default here gives a
		// boolean for setSelfDisable, where the string defaults above give strings.
		obj.setSelfDisable(DomHelper.readAttr(ele, "SelfDisable", false));
		obj.setCssClass(DomHelper.readAttr(ele, "CssClass", ""));
		obj.setIconCode(DomHelper.readAttr(ele, "IconCode", ""));
		obj.setTag(DomHelper.readAttr(ele, "Tag", ""));
		// Managed, Expand and NeedAccessLog have a true default, unlike SelfDisable, so an element
		// that omits them loads with the flag set.
		obj.setManaged(DomHelper.readAttr(ele, "Managed", true));
		obj.setExpand(DomHelper.readAttr(ele, "Expand", true));
		obj.setNeedAccessLog(DomHelper.readAttr(ele, "NeedAccessLog", true));
	}

	@Override
	public void save(Document doc, Element ele, MetaOperation obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "RefKey", obj.getRefKey(), "");
		DomHelper.writeAttr(ele, "Enable", obj.getEnable(), "");
		DomHelper.writeAttr(ele, "EnableDependency", obj.getEnableDependency(), "");
		DomHelper.writeAttr(ele, "Visible", obj.getVisible(), "");
		DomHelper.writeAttr(ele, "VisibleDependency", obj.getVisibleDependency(), "");
		DomHelper.writeAttr(ele, "Icon", obj.getIcon(), "");
		DomHelper.writeAttr(ele, "SelfDisable", obj.isSelfDisable(), false);
		DomHelper.writeAttr(ele, "CssClass", obj.getCssClass(), "");
		DomHelper.writeAttr(ele, "IconCode", obj.getIconCode(), "");
		DomHelper.writeAttr(ele, "Tag", obj.getTag(), "");
		// These true defaults mirror the ones in load and have to stay equal to them.
		DomHelper.writeAttr(ele, "Managed", obj.isManaged(), true);
		DomHelper.writeAttr(ele, "Expand", obj.isExpand(), true);
		DomHelper.writeAttr(ele, "NeedAccessLog", obj.isNeedAccessLog(), true);
	}
}
