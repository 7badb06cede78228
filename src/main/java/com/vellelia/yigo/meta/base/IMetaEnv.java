package com.vellelia.yigo.meta.base;

/**
 * The loader that builds a metadata tree, as seen by the objects of the tree.
 */
public interface IMetaEnv {

	/**
	 * Reads the attributes of node (of document doc) into metaObject now; parent is the object that
	 * creates it. A node read this way is not read again by the loader.
	 */
	void preProcessMetaObject(AbstractMetaObject metaObject, Object doc, Object node, Object parent, int runType)
			throws MetaException;
}
