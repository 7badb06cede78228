/*
 * Event raised before the factory gets an entry by name. A listener may supply the MetaEntry
 * result.
 */
package com.vellelia.yigo.mid.event.types.meta.get.pre;

import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPreGetEvent;

/**
 * 取入口之前的事件。
 */
public class MetaEntryPreGetEvent extends MetaPreGetEvent<MetaEntry> {
	private String name = null;

	/**
	 * The name is fixed at construction and is read-only afterwards.
	 */
	public MetaEntryPreGetEvent(IMetaFactory metaFactory, String name) {
		super(metaFactory);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
