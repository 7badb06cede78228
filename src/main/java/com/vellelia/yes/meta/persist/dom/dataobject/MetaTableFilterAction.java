package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaTableFilter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaTableFilterAction extends BaseDomAction<MetaTableFilter> {

	@Override
	public void load(Document doc, Element ele, MetaTableFilter obj, int runType) {
		obj.setContent(ele.getTextContent());
	}

	@Override
	public void save(Document doc, Element ele, MetaTableFilter obj, int runType) {
		ele.setTextContent(obj.getContent());
	}
}
