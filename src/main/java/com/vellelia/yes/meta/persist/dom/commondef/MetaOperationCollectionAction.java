/*
 * Maps an operation-collection element to a MetaOperationCollection. It uses the same caption,
 * enable, visibility, icon and style attributes as a single operation, but without RefKey, Tag and
 * the Managed, Expand and NeedAccessLog flags, and it adds an integer DisplayMode. String
 * attributes default to the empty string and SelfDisable defaults to false.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaOperationCollectionAction extends BaseDomAction<MetaOperationCollection> {

	@Override
	public void load(Document doc, Element ele, MetaOperationCollection obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setEnable(DomHelper.readAttr(ele, "Enable", ""));
		obj.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", ""));
		obj.setVisible(DomHelper.readAttr(ele, "Visible", ""));
		obj.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", ""));
		obj.setIcon(DomHelper.readAttr(ele, "Icon", ""));
		obj.setSelfDisable(DomHelper.readAttr(ele, "SelfDisable", false));
		obj.setCssClass(DomHelper.readAttr(ele, "CssClass", ""));
		obj.setIconCode(DomHelper.readAttr(ele, "IconCode", ""));
		// DisplayMode is the only attribute read with a null default, so a missing attribute
		// leaves it unset rather than zero, and setDisplayMode has to accept that null.
		obj.setDisplayMode(DomHelper.readInt(ele, "DisplayMode", null));
	}

	@Override
	public void save(Document doc, Element ele, MetaOperationCollection obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Enable", obj.getEnable(), "");
		DomHelper.writeAttr(ele, "EnableDependency", obj.getEnableDependency(), "");
		DomHelper.writeAttr(ele, "Visible", obj.getVisible(), "");
		DomHelper.writeAttr(ele, "VisibleDependency", obj.getVisibleDependency(), "");
		DomHelper.writeAttr(ele, "Icon", obj.getIcon(), "");
		DomHelper.writeAttr(ele, "SelfDisable", obj.isSelfDisable(), false);
		DomHelper.writeAttr(ele, "CssClass", obj.getCssClass(), "");
		DomHelper.writeAttr(ele, "IconCode", obj.getIconCode(), "");
		// Written with the same null default that load reads it with.
		DomHelper.writeAttr(ele, "DisplayMode", obj.getDisplayMode(), null);
	}
}
