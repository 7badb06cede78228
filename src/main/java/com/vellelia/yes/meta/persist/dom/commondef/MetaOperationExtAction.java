/*
 * Uses the same attribute set as the plain operation mapping, read and written with null defaults
 * throughout. Strings go through readAttr with a (String) null cast, and the four flags
 * SelfDisable, Managed, Expand and NeedAccessLog go through readBool. Where the plain mapping
 * gives false or true for a missing flag, this one gives null.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Reads an operation of an extending form: what it leaves out stays null and comes from the form extended (MetaOperation.merge). */
public class MetaOperationExtAction extends BaseDomAction<MetaOperation> {

	@Override
	public void load(Document doc, Element ele, MetaOperation obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", (String) null));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", (String) null));
		obj.setRefKey(DomHelper.readAttr(ele, "RefKey", (String) null));
		obj.setEnable(DomHelper.readAttr(ele, "Enable", (String) null));
		obj.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", (String) null));
		obj.setVisible(DomHelper.readAttr(ele, "Visible", (String) null));
		obj.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", (String) null));
		obj.setIcon(DomHelper.readAttr(ele, "Icon", (String) null));
		obj.setSelfDisable(DomHelper.readBool(ele, "SelfDisable", null));
		obj.setCssClass(DomHelper.readAttr(ele, "CssClass", (String) null));
		obj.setIconCode(DomHelper.readAttr(ele, "IconCode", (String) null));
		obj.setTag(DomHelper.readAttr(ele, "Tag", (String) null));
		// Unlike the true default of the plain action, a missing Managed loads as null here. The
		// same holds for Expand and NeedAccessLog, so the extending operation sets no value for
		// flags it does not name.
		obj.setManaged(DomHelper.readBool(ele, "Managed", null));
		obj.setExpand(DomHelper.readBool(ele, "Expand", null));
		obj.setNeedAccessLog(DomHelper.readBool(ele, "NeedAccessLog", null));
	}

	@Override
	public void save(Document doc, Element ele, MetaOperation obj, int runType) {
		// Each write pairs with the read of the same name in load and keeps its null default, so
		// keep the two lists in step when adding an attribute.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), (String) null);
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), (String) null);
		DomHelper.writeAttr(ele, "RefKey", obj.getRefKey(), (String) null);
		DomHelper.writeAttr(ele, "Enable", obj.getEnable(), (String) null);
		DomHelper.writeAttr(ele, "EnableDependency", obj.getEnableDependency(), (String) null);
		DomHelper.writeAttr(ele, "Visible", obj.getVisible(), (String) null);
		DomHelper.writeAttr(ele, "VisibleDependency", obj.getVisibleDependency(), (String) null);
		DomHelper.writeAttr(ele, "Icon", obj.getIcon(), (String) null);
		// The (Boolean) null cast selects the writeAttr overload for a boxed flag. Managed, Expand
		// and NeedAccessLog below use the same cast.
		DomHelper.writeAttr(ele, "SelfDisable", obj.isSelfDisable(), (Boolean) null);
		DomHelper.writeAttr(ele, "CssClass", obj.getCssClass(), (String) null);
		DomHelper.writeAttr(ele, "IconCode", obj.getIconCode(), (String) null);
		DomHelper.writeAttr(ele, "Tag", obj.getTag(), (String) null);
		DomHelper.writeAttr(ele, "Managed", obj.isManaged(), (Boolean) null);
		DomHelper.writeAttr(ele, "Expand", obj.isExpand(), (Boolean) null);
		DomHelper.writeAttr(ele, "NeedAccessLog", obj.isNeedAccessLog(), (Boolean) null);
	}
}
