/*
 * Treats every attribute of an element as a name-value setting: load copies them all into the
 * settings map, and save writes each map entry back as an attribute.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaComponentSetting;

import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaComponentSettingAction extends BaseDomAction<MetaComponentSetting> {

	@Override
	public void load(Document doc, Element ele, MetaComponentSetting obj, int runType) {
		NamedNodeMap attrs = ele.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			// Entries go into the existing map without clearing it, so a name already in the map
			// is overwritten.
			obj.getSettings().put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
	}

	@Override
	public void save(Document doc, Element ele, MetaComponentSetting obj, int runType) {
		for (Map.Entry<String, String> e : obj.getSettings().entrySet()) {
			DomHelper.writeAttr(ele, e.getKey(), e.getValue(), null);
		}
	}
}
