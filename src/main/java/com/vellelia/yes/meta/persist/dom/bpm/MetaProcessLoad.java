package com.vellelia.yes.meta.persist.dom.bpm;

import com.vellelia.yigo.meta.bpm.process.MetaProcess;

import org.w3c.dom.Document;

/**
 * Loads a process (root tag Process) and links its transitions.
 */
public class MetaProcessLoad extends MetaBPMLoad<MetaProcess> {

	public MetaProcessLoad(int runType) {
		super(runType, MetaProcess.TAG_NAME, MetaProcess::new);
	}

	@Override
	public void load(Document doc) throws Exception {
		super.load(doc);
		if (getRootMetaObject() != null) {
			getRootMetaObject().doPostProcess(0, null);
		}
	}
}
