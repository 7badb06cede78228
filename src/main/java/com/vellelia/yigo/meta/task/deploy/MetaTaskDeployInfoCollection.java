/*
 * Fixes the tags and item type of a deploy-info collection: the root tag is
 * TaskDeployInfoCollection, each item is a MetaTaskProcessDeployInfo under tag TaskDeployInfo, and
 * newItem and newInstance give fresh empty objects of these types.
 */
package com.vellelia.yigo.meta.task.deploy;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.bpm.total.MetaDeployInfoCollection;

/**
 * The deployed version of each task process by key.
 */
public class MetaTaskDeployInfoCollection extends MetaDeployInfoCollection<MetaTaskProcessDeployInfo> {

	private static final long serialVersionUID = 1L;

	public MetaTaskDeployInfoCollection() {
		super(MetaTaskProcessDeployInfo.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "TaskDeployInfoCollection";
	}

	@Override
	protected MetaTaskProcessDeployInfo newItem() {
		return new MetaTaskProcessDeployInfo();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTaskDeployInfoCollection();
	}
}
