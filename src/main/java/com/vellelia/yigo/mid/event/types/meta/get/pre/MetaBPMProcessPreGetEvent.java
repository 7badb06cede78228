/*
 * Event raised before the factory gets a process definition, identified by name and version.
 */
package com.vellelia.yigo.mid.event.types.meta.get.pre;

import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPreGetEvent;

/**
 * 取流程定义之前的事件。
 */
public class MetaBPMProcessPreGetEvent extends MetaPreGetEvent<MetaProcess> {
	private String name = null;

	/**
	 * Always set by the constructor, which overwrites this -1 default.
	 */
	private int version = -1;

	/**
	 * Both name and version are fixed at construction and are read-only afterwards.
	 */
	public MetaBPMProcessPreGetEvent(IMetaFactory metaFactory, String name, int version) {
		super(metaFactory);
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}
}
