/*
 * Pre-get event base. A listener may supply the result through setMetaResult, which replaces what
 * the factory would load.
 */
package com.vellelia.yigo.mid.event.types.meta;

import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * 取元数据之前的事件：监听者给出结果时，工厂用它代替自己装载的对象。
 */
public abstract class MetaPreGetEvent<T> extends MetaEvent {
	/**
	 * Stays null unless a listener sets it.
	 */
	private T metaResult = null;

	public MetaPreGetEvent(IMetaFactory metaFactory) {
		super(metaFactory);
	}

	public T getMetaResult() {
		return metaResult;
	}

	public void setMetaResult(T metaResult) {
		this.metaResult = metaResult;
	}
}
