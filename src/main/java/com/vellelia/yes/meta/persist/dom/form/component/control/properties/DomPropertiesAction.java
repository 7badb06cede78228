/*
 * Base for actions that read and write a control's properties object directly on the control's own
 * element. load and save only pass the same document, element, object and run type on to the
 * subclass's loadImpl and saveImpl, so each subclass supplies just these two methods.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Action of the properties object of a control: its attributes stand on the control's own element.
 */
public abstract class DomPropertiesAction<T extends AbstractMetaObject> extends BaseDomAction<T> {

	/**
	 * The element here is the control's element itself, so subclasses read their attributes from
	 * it directly and do not look up a child element.
	 */
	public abstract void loadImpl(Document document, Element element, T metaObj, int runType);

	public abstract void saveImpl(Document document, Element element, T metaObj, int runType);

	@Override
	public void load(Document document, Element element, T metaObj, int runType) {
		loadImpl(document, element, metaObj, runType);
	}

	@Override
	public void save(Document document, Element element, T metaObj, int runType) {
		saveImpl(document, element, metaObj, runType);
	}
}
