/*
 * Post-load event base that carries the loaded object of type T to listeners.
 */
package com.vellelia.yigo.mid.event.types.meta;

import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * 元数据装载之后的事件，监听者可修改装载的对象。
 */
public abstract class MetaPostLoadEvent<T> extends MetaEvent {
	/**
	 * Listeners get this same reference, so changes they make apply to the loaded object itself.
	 */
	private T meta = null;

	public MetaPostLoadEvent(IMetaFactory metaFactory, T meta) {
		super(metaFactory);
		this.meta = meta;
	}

	public T getMeta() {
		return meta;
	}
}
