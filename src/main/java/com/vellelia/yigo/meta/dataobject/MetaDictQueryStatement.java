/*
 * Script element tagged DictQueryStatement. The constructor hands that tag to MetaBaseScript, and
 * newInstance returns a fresh blank script of the same kind.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.common.MetaBaseScript;

public class MetaDictQueryStatement extends MetaBaseScript {
	public static final String TAG_NAME = "DictQueryStatement";

	public MetaDictQueryStatement() {
		super(TAG_NAME);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDictQueryStatement();
	}

}
