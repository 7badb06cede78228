/*
 * Loads a file whose root tag is MetaBPMMonitorSetting.TAG_NAME into a new MetaBPMMonitorSetting
 * with the shared BPM action map; any other root tag yields no root.
 */
package com.vellelia.yes.meta.persist.dom.bpm.action.monitor;

import com.vellelia.yes.meta.persist.dom.bpm.MetaBPMLoad;
import com.vellelia.yigo.meta.bpm.process.monitor.MetaBPMMonitorSetting;

/**
 * Loads the BPMMonitorSetting file of a solution.
 */
public class MetaBPMMonitorLoad extends MetaBPMLoad<MetaBPMMonitorSetting> {

	public MetaBPMMonitorLoad(int runType) {
		super(runType, MetaBPMMonitorSetting.TAG_NAME, MetaBPMMonitorSetting::new);
	}
}
