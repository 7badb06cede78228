/*
 * Holds the process-wide OID allocator factory; getInstance returns null until setInstance is
 * called, and subclasses supply the allocator.
 */
package com.vellelia.yes.mid.oid;

import com.vellelia.yigo.mid.oid.IOIDAllocator;

/**
 * 全局的 OID 分配器工厂。
 */
public abstract class OIDAllocatorFactory {
	private static OIDAllocatorFactory instance = null;

	public static OIDAllocatorFactory getInstance() {
		return instance;
	}

	public static void setInstance(OIDAllocatorFactory factory) {
		instance = factory;
	}

	public abstract IOIDAllocator getAllocator() throws Throwable;
}
