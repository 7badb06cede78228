package com.vellelia.yigo.meta.bpm.process.monitor;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * The BPM monitor setting (BPMMonitorSetting.xml of the solution); the solution gives no content to it yet.
 */
public class MetaBPMMonitorSetting extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "BPMMonitorSetting";


	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaBPMMonitorSetting();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBPMMonitorSetting();
	}
}
