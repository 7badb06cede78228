/*
 * Reads and writes a dictionary control's 17 properties as attributes of the control element. Save
 * handles the same attributes in the same order as load and passes each one the default its load
 * uses, so a change to one default must be made in both methods.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDictPropertiesAction extends DomPropertiesAction<MetaDictProperties> {

	@Override
	public void loadImpl(Document document, Element element, MetaDictProperties p, int runType) {
		p.setItemKey(DomHelper.readAttr(element, "ItemKey", ""));
		p.setDynamic(DomHelper.readAttr(element, "IsDynamic", false));
		p.setCompDict(DomHelper.readAttr(element, "IsCompDict", false));
		p.setRoot(DomHelper.readAttr(element, "Root", ""));
		p.setAllowMultiSelection(DomHelper.readAttr(element, "AllowMultiSelection", false));
		p.setRefKey(DomHelper.readAttr(element, "RefKey", ""));
		p.setIndependent(DomHelper.readAttr(element, "Independent", false));
		// StateMask defaults to 1, not 0, so an element without the attribute loads with the value
		// 1.
		p.setStateMask(DomHelper.readAttr(element, "StateMask", 1));
		p.setItemKeySource(DomHelper.readAttr(element, "ItemKeySource", ""));
		p.setIgnoreRights(DomHelper.readAttr(element, "IgnoreRights", false));
		// Editable is the only flag here that defaults to true: a dictionary element without the
		// attribute loads as editable, while each other flag loads as false.
		p.setEditable(DomHelper.readAttr(element, "Editable", true));
		p.setFormulaText(DomHelper.readAttr(element, "FormulaText", ""));
		p.setTextField(DomHelper.readAttr(element, "TextField", ""));
		p.setPromptText(DomHelper.readAttr(element, "PromptText", ""));
		p.setPromptData(DomHelper.readAttr(element, "PromptData", false));
		p.setEditValue(DomHelper.readAttr(element, "EditValue", false));
		// BrowserFormKey is the only attribute with a null default, so an absent attribute leaves
		// the key null rather than empty, and readers of getBrowserFormKey must allow for null.
		p.setBrowserFormKey(DomHelper.readAttr(element, "BrowserFormKey", null));
	}

	@Override
	public void saveImpl(Document document, Element element, MetaDictProperties p, int runType) {
		DomHelper.writeAttr(element, "ItemKey", p.getItemKey(), "");
		DomHelper.writeAttr(element, "IsDynamic", p.isDynamic(), false);
		DomHelper.writeAttr(element, "IsCompDict", p.isCompDict(), false);
		DomHelper.writeAttr(element, "Root", p.getRoot(), "");
		DomHelper.writeAttr(element, "AllowMultiSelection", p.isAllowMultiSelection(), false);
		DomHelper.writeAttr(element, "RefKey", p.getRefKey(), "");
		DomHelper.writeAttr(element, "Independent", p.isIndependent(), false);
		// The defaults here match the load: 1 for StateMask, true for Editable and null for
		// BrowserFormKey.
		DomHelper.writeAttr(element, "StateMask", p.getStateMask(), 1);
		DomHelper.writeAttr(element, "ItemKeySource", p.getItemKeySource(), "");
		DomHelper.writeAttr(element, "IgnoreRights", p.isIgnoreRights(), false);
		DomHelper.writeAttr(element, "Editable", p.isEditable(), true);
		DomHelper.writeAttr(element, "FormulaText", p.getFormulaText(), "");
		DomHelper.writeAttr(element, "TextField", p.getTextField(), "");
		DomHelper.writeAttr(element, "PromptText", p.getPromptText(), "");
		DomHelper.writeAttr(element, "PromptData", p.isPromptData(), false);
		DomHelper.writeAttr(element, "EditValue", p.isEditValue(), false);
		DomHelper.writeAttr(element, "BrowserFormKey", p.getBrowserFormKey(), null);
	}
}
