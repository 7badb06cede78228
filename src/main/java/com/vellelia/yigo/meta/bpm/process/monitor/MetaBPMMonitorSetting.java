package com.vellelia.yigo.meta.bpm.process.monitor;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The BPM monitor setting (BPMMonitorSetting.xml of the solution); the solution gives no content to it yet.
 */
public class MetaBPMMonitorSetting extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "BPMMonitorSetting";


	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaBPMMonitorSetting o = new MetaBPMMonitorSetting();
		return o;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBPMMonitorSetting();
	}
}
