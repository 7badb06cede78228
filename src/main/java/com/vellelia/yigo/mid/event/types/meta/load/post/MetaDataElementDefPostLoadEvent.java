/*
 * Event raised after a data element definition is loaded. Along with the definition it carries the
 * key, the owning project and the resolver used to load it, so listeners can read related
 * metadata.
 */
package com.vellelia.yigo.mid.event.types.meta.load.post;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPostLoadEvent;

/**
 * 数据元素定义装载之后的事件。
 */
public class MetaDataElementDefPostLoadEvent extends MetaPostLoadEvent<MetaDataElementDef> {
	private String key = null;

	private MetaProject project = null;

	private IMetaResolver resolver = null;

	/**
	 * All values are fixed at construction and are read-only afterwards.
	 */
	public MetaDataElementDefPostLoadEvent(IMetaFactory metaFactory, MetaDataElementDef meta, String key, MetaProject project, IMetaResolver resolver) {
		super(metaFactory, meta);
		this.key = key;
		this.project = project;
		this.resolver = resolver;
	}

	public String getKey() {
		return key;
	}

	public MetaProject getProject() {
		return project;
	}

	public IMetaResolver getResolver() {
		return resolver;
	}
}
