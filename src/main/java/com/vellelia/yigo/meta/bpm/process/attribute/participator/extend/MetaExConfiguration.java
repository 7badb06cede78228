package com.vellelia.yigo.meta.bpm.process.attribute.participator.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * The external participator configuration of BPM (ExConfiguration.xml of the solution); the solution gives no content to it yet.
 */
public class MetaExConfiguration extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExConfiguration";


	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaExConfiguration();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExConfiguration();
	}
}
