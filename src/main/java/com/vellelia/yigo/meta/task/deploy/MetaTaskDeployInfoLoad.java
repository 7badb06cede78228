/*
 * Reads a TaskDeployInfoCollection document into a MetaTaskDeployInfoCollection. newRootMetaObject
 * accepts only that root tag, and the shared action map sends each TaskDeployInfo element to a
 * MetaDeployInfoAction.
 */
package com.vellelia.yigo.meta.task.deploy;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.bpm.MetaDeployInfoAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag TaskDeployInfoCollection.
 */
public class MetaTaskDeployInfoLoad extends AbstractLoad<MetaTaskDeployInfoCollection> {

	/**
	 * Built once and shared by every loader instance; it has a single entry and returns null for
	 * the host-action table.
	 */
	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ MetaTaskProcessDeployInfo.TAG_NAME, new MetaDeployInfoAction() },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	public MetaTaskDeployInfoLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaTaskDeployInfoCollection newRootMetaObject(Element rootTag) {
		// Any other root tag yields null instead of a collection.
		return "TaskDeployInfoCollection".equals(rootTag.getTagName()) ? new MetaTaskDeployInfoCollection() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
