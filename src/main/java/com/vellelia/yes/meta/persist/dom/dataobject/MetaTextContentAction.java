package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The content of a TableFilter or DictQueryStatement: the text of its element as it stands. */
public class MetaTextContentAction extends BaseDomAction<MetaBaseScript> {

	@Override
	public void load(Document doc, Element ele, MetaBaseScript obj, int runType) {
		obj.setContent(ele.getTextContent());
	}

	@Override
	public void save(Document doc, Element ele, MetaBaseScript obj, int runType) {
		ele.setTextContent(obj.getContent());
	}
}
