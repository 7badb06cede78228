package com.vellelia.yigo.meta.base;

/**
 * A metadata object identified by a key; what keyed collections hold.
 */
public abstract class KeyPairMetaObject extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public abstract String getKey();
}
