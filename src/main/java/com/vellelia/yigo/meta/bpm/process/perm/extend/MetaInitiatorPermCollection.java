/*
 * Holds the permissions given to the initiator of one process version. Each Perm child element
 * becomes a new MetaPerm, while parsing, storage and child listing come from
 * MetaPermTagCollection.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPermTagCollection;

/**
 * The permissions of the initiator of a process, one a form.
 */
public class MetaInitiatorPermCollection extends MetaPermTagCollection<MetaPerm> {

	private static final long serialVersionUID = 1L;

	public MetaInitiatorPermCollection() {
		super(MetaPerm.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "InitiatorPermCollection";
	}

	@Override
	protected MetaPerm newItem() {
		return new MetaPerm();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaInitiatorPermCollection();
	}
}
