/*
 * Carries the two settings of a RelationProxy tag: the Impl class name and the Cache flag, which
 * default to an empty name and false.
 */
package com.vellelia.yigo.meta.path;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * The class (Impl) that checks a loaded document against the relations, and whether it caches the result.
 */
public class MetaRelationProxy extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "RelationProxy";

	private String impl = "";

	private boolean cache = false;

	public String getImpl() {
		return impl;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}


	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Copies both settings into a fresh instance, so changing the copy's flag leaves the original
	 * as it was.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaRelationProxy o = new MetaRelationProxy();
		o.setImpl(impl);
		o.setCache(cache);
		return o;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelationProxy();
	}
}
