package com.vellelia.yigo.meta.base;

/**
 * Member of a composite tree such as the entry tree: composite type 1 is a node with children, 0 a leaf.
 */
public abstract class AbstractCompositeObject extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public abstract int getCompositeType();
}
