/*
 * Records the deployed version of each process. Each DeployInfo child element is read into a
 * MetaProcessDeployInfo via newItem, while keyed storage and child listing come from
 * MetaDeployInfoCollection.
 */
package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The deployed version of each process by process key.
 */
public class MetaBPMDeployInfoCollection extends MetaDeployInfoCollection<MetaProcessDeployInfo> {

	private static final long serialVersionUID = 1L;

	public MetaBPMDeployInfoCollection() {
		super(MetaProcessDeployInfo.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "DeployInfoCollection";
	}

	@Override
	protected MetaProcessDeployInfo newItem() {
		return new MetaProcessDeployInfo();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBPMDeployInfoCollection();
	}
}
