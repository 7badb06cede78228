/*
 * Base class for events raised by a metadata factory. It records which factory raised the event so
 * listeners can query it.
 */
package com.vellelia.yigo.mid.event.types.meta;

import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * 元数据工厂发出的事件。
 */
public abstract class MetaEvent {
	private IMetaFactory metaFactory = null;

	public MetaEvent(IMetaFactory metaFactory) {
		this.metaFactory = metaFactory;
	}

	public IMetaFactory getMetaFactory() {
		return metaFactory;
	}
}
