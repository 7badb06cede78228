/*
 * Root of a DomainDef file that holds at most one domain collection. A DomainCollection element
 * always creates a new collection, replacing any earlier one, and every other tag is refused with
 * null. getDomain returns null when there is no collection. toMerge appends the other definition's
 * domain objects themselves, not copies, and first creates a collection when this definition has
 * none.
 */
package com.vellelia.yigo.meta.domain;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaDomainDef extends AbstractMetaObject {
	public static final String TAG_NAME = "DomainDef";

	private MetaDomainCollection domainCollection = null;

	public MetaDomainCollection getDomainCollection() {
		return domainCollection;
	}

	public void setDomainCollection(MetaDomainCollection domainCollection) {
		this.domainCollection = domainCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, domainCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("DomainCollection".equals(tagName)) {
			domainCollection = new MetaDomainCollection();
			return domainCollection;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDomainDef newObject = new MetaDomainDef();
		// Deep copy: the collection is cloned rather than shared.
		newObject.setDomainCollection(domainCollection == null ? null : (MetaDomainCollection) domainCollection.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDomainDef();
	}

	public MetaDomain getDomain(String key) {
		return domainCollection == null ? null : domainCollection.get(key);
	}

	/** Adds the domains of other (may be null) to this definition. */
	public MetaDomainDef toMerge(MetaDomainDef other) {
		if (other != null && other.getDomainCollection() != null) {
			if (domainCollection == null) {
				domainCollection = new MetaDomainCollection();
			}
			for (MetaDomain domain : other.getDomainCollection()) {
				// The same domain objects now sit in both definitions.
				domainCollection.add(domain);
			}
		}
		return this;
	}
}
