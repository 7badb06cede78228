/*
 * Loads a file whose root tag is MetaExConfiguration.TAG_NAME into a new MetaExConfiguration with
 * the shared BPM action map; any other root tag yields no root object.
 */
package com.vellelia.yes.meta.persist.dom.bpm.action.extend;

import com.vellelia.yes.meta.persist.dom.bpm.MetaBPMLoad;
import com.vellelia.yigo.meta.bpm.process.attribute.participator.extend.MetaExConfiguration;

/**
 * Loads the ExConfiguration file of a solution.
 */
public class MetaExConfigurationLoad extends MetaBPMLoad<MetaExConfiguration> {

	public MetaExConfigurationLoad(int runType) {
		super(runType, MetaExConfiguration.TAG_NAME, MetaExConfiguration::new);
	}
}
