/*
 * Event raised before the factory gets a form by key. A listener may supply the MetaForm result.
 */
package com.vellelia.yigo.mid.event.types.meta.get.pre;

import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.event.types.meta.MetaPreGetEvent;

/**
 * 取表单之前的事件。
 */
public class MetaFormPreGetEvent extends MetaPreGetEvent<MetaForm> {
	private String key = null;

	/**
	 * The key is fixed at construction and is read-only afterwards.
	 */
	public MetaFormPreGetEvent(IMetaFactory metaFactory, String key) {
		super(metaFactory);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
