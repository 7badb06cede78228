package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaStatementCollectionAction extends BaseDomAction<AbstractMetaObject> {

	@Override
	public void load(Document doc, Element ele, AbstractMetaObject obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, AbstractMetaObject obj, int runType) {
	}
}
