/*
 * Event raised after a form is loaded. It passes the MetaForm to listeners, which may change it.
 */
package com.vellelia.yigo.mid.event.types.meta.load.post;

import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPostLoadEvent;

/**
 * 表单装载之后的事件。
 */
public class MetaFormPostLoadEvent extends MetaPostLoadEvent<MetaForm> {
	/**
	 * No extra data is carried beyond the factory and the loaded form.
	 */
	public MetaFormPostLoadEvent(IMetaFactory metaFactory, MetaForm meta) {
		super(metaFactory, meta);
	}
}
