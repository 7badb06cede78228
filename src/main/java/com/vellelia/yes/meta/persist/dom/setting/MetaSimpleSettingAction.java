/*
 * Maps a free-form setting to and from a DOM element: load gathers every attribute and every child
 * element's trimmed text into the setting's key/value store, and save writes the stored values
 * back only as child elements.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** A free setting: its attributes, then its child elements (tag: text) are its values. */
public class MetaSimpleSettingAction extends BaseDomAction<MetaSimpleSetting> {

	@Override
	public void load(Document doc, Element ele, MetaSimpleSetting obj, int runType) {
		// Attributes are put before child elements, so for a name used by both, the child
		// element's value is the one put last.
		NamedNodeMap attrs = ele.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		for (Node n = ele.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				obj.put(n.getNodeName(), n.getTextContent().trim());
			}
		}
	}

	@Override
	public void save(Document doc, Element ele, MetaSimpleSetting obj, int runType) {
		for (Map.Entry<String, String> e : obj.getValues().entrySet()) {
			Element child = doc.createElement(e.getKey());
			child.setTextContent(e.getValue());
			ele.appendChild(child);
		}
	}
}
