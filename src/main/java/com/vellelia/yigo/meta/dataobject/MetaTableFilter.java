/*
 * Script element tagged TableFilter. The constructor passes that tag to MetaBaseScript, and
 * newInstance gives a blank script of the same kind.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.common.MetaBaseScript;

public class MetaTableFilter extends MetaBaseScript {
	public static final String TAG_NAME = "TableFilter";

	public MetaTableFilter() {
		super(TAG_NAME);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTableFilter();
	}

}
