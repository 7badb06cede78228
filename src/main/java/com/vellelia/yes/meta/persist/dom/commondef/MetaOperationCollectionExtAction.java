/*
 * Mirrors the plain operation-collection mapping attribute for attribute, but every read and write
 * uses a null default. Strings go through readAttr with a (String) null cast, SelfDisable goes
 * through readBool, and DisplayMode goes through readInt.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Reads an operation collection of an extending form: what it leaves out stays null and comes from the form extended. */
public class MetaOperationCollectionExtAction extends BaseDomAction<MetaOperationCollection> {

	@Override
	public void load(Document doc, Element ele, MetaOperationCollection obj, int runType) {
		// The (String) null cast fixes the String overload of readAttr for each string attribute
		// below.
		obj.setKey(DomHelper.readAttr(ele, "Key", (String) null));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", (String) null));
		obj.setEnable(DomHelper.readAttr(ele, "Enable", (String) null));
		obj.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", (String) null));
		obj.setVisible(DomHelper.readAttr(ele, "Visible", (String) null));
		obj.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", (String) null));
		obj.setIcon(DomHelper.readAttr(ele, "Icon", (String) null));
		// SelfDisable is read through readBool with a null default instead of readAttr with false,
		// so a missing attribute gives null here where the plain collection action gives false.
		obj.setSelfDisable(DomHelper.readBool(ele, "SelfDisable", null));
		obj.setCssClass(DomHelper.readAttr(ele, "CssClass", (String) null));
		obj.setIconCode(DomHelper.readAttr(ele, "IconCode", (String) null));
		obj.setDisplayMode(DomHelper.readInt(ele, "DisplayMode", null));
	}

	@Override
	public void save(Document doc, Element ele, MetaOperationCollection obj, int runType) {
		// Each write pairs with the read of the same name in load and uses its null default, so an
		// attribute added to one list needs a matching entry in the other.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), (String) null);
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), (String) null);
		DomHelper.writeAttr(ele, "Enable", obj.getEnable(), (String) null);
		DomHelper.writeAttr(ele, "EnableDependency", obj.getEnableDependency(), (String) null);
		DomHelper.writeAttr(ele, "Visible", obj.getVisible(), (String) null);
		DomHelper.writeAttr(ele, "VisibleDependency", obj.getVisibleDependency(), (String) null);
		DomHelper.writeAttr(ele, "Icon", obj.getIcon(), (String) null);
		// Written against a null default, matching the readBool call in load.
		DomHelper.writeAttr(ele, "SelfDisable", obj.isSelfDisable(), null);
		DomHelper.writeAttr(ele, "CssClass", obj.getCssClass(), (String) null);
		DomHelper.writeAttr(ele, "IconCode", obj.getIconCode(), (String) null);
		DomHelper.writeAttr(ele, "DisplayMode", obj.getDisplayMode(), null);
	}
}
