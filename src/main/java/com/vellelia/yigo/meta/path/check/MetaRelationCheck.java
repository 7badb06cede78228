package com.vellelia.yigo.meta.path.check;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * The relation check of a solution (tag RelationCheck). No file of the solution defines checks yet, so it
 * holds nothing.
 */
public class MetaRelationCheck extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String getTagName() {
		return "RelationCheck";
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaRelationCheck();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelationCheck();
	}
}
