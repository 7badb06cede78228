/*
 * Loads a check list box's extended properties from the attributes of its XML element. These cover
 * the data source and its dependencies, global items, prompt text, display style, edit type,
 * column count, pop-up animation, caching, CSS class and text display mode.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties.extend;

import com.vellelia.yes.meta.persist.dom.form.component.control.properties.DomPropertiesAction;
import com.vellelia.yigo.common.def.ComboBoxSourceType;
import com.vellelia.yigo.common.def.ComboBoxTextShowType;
import com.vellelia.yigo.common.def.SelectEditType;
import com.vellelia.yigo.common.def.SelectStyle;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaCheckListBoxProperties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCheckListBoxExtPropertiesAction extends DomPropertiesAction<MetaCheckListBoxProperties> {

	@Override
	public void loadImpl(Document document, Element element, MetaCheckListBoxProperties metaObj, int runType) {
		metaObj.setItemsDependency(DomHelper.readAttr(element, "ItemsDependency", null));
		// Each enumerated setting reads an empty-string default and passes it to that type's parse
		// method, so parse decides what an absent attribute means.
		metaObj.setSourceType(ComboBoxSourceType.parse(DomHelper.readAttr(element, "SourceType", "")));
		metaObj.setGroupKey(DomHelper.readAttr(element, "GroupKey", null));
		metaObj.setGlobalItems(DomHelper.readAttr(element, "GlobalItems", null));
		metaObj.setPromptText(DomHelper.readAttr(element, "PromptText", null));
		metaObj.setStyle(SelectStyle.parse(DomHelper.readAttr(element, "Style", "")));
		metaObj.setEditType(SelectEditType.parse(DomHelper.readAttr(element, "EditType", "")));
		// ColumnCount defaults to -1 when the attribute is missing. Cache is read with readBool
		// and a null default, so an absent attribute passes null instead of a boolean.
		metaObj.setColumnCount(DomHelper.readAttr(element, "ColumnCount", -1));
		metaObj.setPopAnim(DomHelper.readAttr(element, "PopAnim", null));
		metaObj.setCache(DomHelper.readBool(element, "Cache", null));
		metaObj.setCssClass(DomHelper.readAttr(element, "CssClass", null));
		metaObj.setTextShowType(ComboBoxTextShowType.parse(DomHelper.readAttr(element, "TextShowType", "")));
	}

	@Override
	public void saveImpl(Document document, Element element, MetaCheckListBoxProperties metaObj, int runType) {
	}

}
