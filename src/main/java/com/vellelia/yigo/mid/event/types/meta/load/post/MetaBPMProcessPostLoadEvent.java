/*
 * Event raised after a process definition is loaded. It passes the MetaProcess to listeners, which
 * may change it.
 */
package com.vellelia.yigo.mid.event.types.meta.load.post;

import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPostLoadEvent;

/**
 * 流程定义装载之后的事件。
 */
public class MetaBPMProcessPostLoadEvent extends MetaPostLoadEvent<MetaProcess> {
	/**
	 * No extra data is carried beyond the factory and the loaded process.
	 */
	public MetaBPMProcessPostLoadEvent(IMetaFactory metaFactory, MetaProcess meta) {
		super(metaFactory, meta);
	}
}
