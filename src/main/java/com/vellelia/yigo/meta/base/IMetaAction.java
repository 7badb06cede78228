package com.vellelia.yigo.meta.base;

/**
 * Reads the attributes of one node into a metadata object and writes them back.
 */
public interface IMetaAction<T> {

	void load(Object doc, Object node, T metaObject, int runType);

	void save(Object doc, Object node, T metaObject, int runType);
}
