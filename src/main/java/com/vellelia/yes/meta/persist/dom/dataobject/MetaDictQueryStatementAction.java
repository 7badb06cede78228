package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaDictQueryStatement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDictQueryStatementAction extends BaseDomAction<MetaDictQueryStatement> {

	@Override
	public void load(Document doc, Element ele, MetaDictQueryStatement obj, int runType) {
		obj.setContent(ele.getTextContent());
	}

	@Override
	public void save(Document doc, Element ele, MetaDictQueryStatement obj, int runType) {
		ele.setTextContent(obj.getContent());
	}
}
