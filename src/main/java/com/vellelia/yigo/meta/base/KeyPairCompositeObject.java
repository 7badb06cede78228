package com.vellelia.yigo.meta.base;

/**
 * Member of a keyed composite: a leaf (object type 0) or a nested collection (object type 1).
 */
public abstract class KeyPairCompositeObject extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public abstract int getObjectType();
}
