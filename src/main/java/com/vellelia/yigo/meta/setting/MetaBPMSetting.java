/*
 * Holds the two workflow timer switches as plain booleans. clone copies both into a new instance,
 * and newInstance returns one with the defaults.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * Workflow settings of setting.xml: whether the default timers (expired delegations, timed-out items) run.
 */
public class MetaBPMSetting extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "BPMSetting";
	/**
	 * Both switches start true, so a fresh instance leaves each default timer on until a setter
	 * turns it off.
	 */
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
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * The fields are copied directly rather than through the setters; since the setters only
	 * assign, the result is the same.
	 */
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
