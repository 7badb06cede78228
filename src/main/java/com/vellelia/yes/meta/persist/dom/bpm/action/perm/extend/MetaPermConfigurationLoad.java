/*
 * Loads a file whose root tag is MetaPermConfiguration.TAG_NAME into a new MetaPermConfiguration
 * with the shared BPM action map; any other root tag yields no root object.
 */
package com.vellelia.yes.meta.persist.dom.bpm.action.perm.extend;

import com.vellelia.yes.meta.persist.dom.bpm.MetaBPMLoad;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaPermConfiguration;

/**
 * Loads the PermConfiguration file of a solution.
 */
public class MetaPermConfigurationLoad extends MetaBPMLoad<MetaPermConfiguration> {

	public MetaPermConfigurationLoad(int runType) {
		super(runType, MetaPermConfiguration.TAG_NAME, MetaPermConfiguration::new);
	}
}
