package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.meta.base.IMetaAction;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An action on XML: reads the attributes of an element into a metadata object and writes them back.
 */
public abstract class BaseDomAction<T> implements IMetaAction<T> {

	public abstract void load(Document doc, Element ele, T metaObject, int runType);

	public abstract void save(Document doc, Element ele, T metaObject, int runType);

	@Override
	public void load(Object doc, Object node, T metaObject, int runType) {
		load((Document) doc, (Element) node, metaObject, runType);
	}

	@Override
	public void save(Object doc, Object node, T metaObject, int runType) {
		save((Document) doc, (Element) node, metaObject, runType);
	}
}
