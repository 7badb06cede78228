/*
 * Loads a file in which only the root element's attributes are read: a root object is made only
 * for the expected root tag, and the one root action serves only that tag at the top level.
 */
package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaActionMap;

import org.w3c.dom.Element;

/** Loads a file of root tag rootTagName that holds only the attributes of its root, read by rootAction. */
public abstract class RootLoad<T extends AbstractMetaObject> extends AbstractLoad<T> {

	private final String rootTagName;

	private final BaseDomAction<? super T> rootAction;

	protected RootLoad(int runType, String rootTagName, BaseDomAction<? super T> rootAction) {
		super(runType);
		this.rootTagName = rootTagName;
		this.rootAction = rootAction;
	}

	protected abstract T newRoot();

	@Override
	protected T newRootMetaObject(Element rootTag) {
		return rootTagName.equals(rootTag.getTagName()) ? newRoot() : null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected IMetaActionMap getActionMap() {
		// An empty parent tag marks the top level, so any other tag, or the root tag nested
		// deeper, gets null.
		return (parentTag, tag) -> rootTagName.equals(tag) && parentTag.isEmpty() ? (BaseDomAction) rootAction : null;
	}
}
