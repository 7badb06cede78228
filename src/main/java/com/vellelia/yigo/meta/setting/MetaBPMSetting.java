package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * Workflow settings of setting.xml: whether the default timers (expired delegations, timed-out items) run.
 */
public class MetaBPMSetting extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "BPMSetting";
	private boolean useDefaultRetreateDelegateTimer = true;
	private boolean useDefaultExecTimeoutItemTimer = true;

	public boolean isUseDefaultRetreateDelegateTimer() {
		return useDefaultRetreateDelegateTimer;
	}

	public void setUseDefaultRetreateDelegateTimer(boolean useDefaultRetreateDelegateTimer) {
		this.useDefaultRetreateDelegateTimer = useDefaultRetreateDelegateTimer;
	}

	public boolean isUseDefaultExecTimeoutItemTimer() {
		return useDefaultExecTimeoutItemTimer;
	}

	public void setUseDefaultExecTimeoutItemTimer(boolean useDefaultExecTimeoutItemTimer) {
		this.useDefaultExecTimeoutItemTimer = useDefaultExecTimeoutItemTimer;
	}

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
		MetaBPMSetting newObject = new MetaBPMSetting();
		newObject.useDefaultRetreateDelegateTimer = useDefaultRetreateDelegateTimer;
		newObject.useDefaultExecTimeoutItemTimer = useDefaultExecTimeoutItemTimer;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBPMSetting();
	}
}
