package com.vellelia.yigo.meta.task.deploy;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag TaskDeployInfoCollection.
 */
public class MetaTaskDeployInfoLoad extends AbstractLoad<MetaTaskDeployInfoCollection> {

	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ "TaskDeployInfo", new BaseDomAction<MetaTaskProcessDeployInfo>() {
					@Override
					public void load(Document doc, Element ele, MetaTaskProcessDeployInfo o, int runType) {
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setVersion(DomHelper.readAttr(ele, "Version", 0));
					}

					@Override
					public void save(Document doc, Element ele, MetaTaskProcessDeployInfo o, int runType) {
						DomHelper.writeAttr(ele, "Key", o.getKey(), "");
						DomHelper.writeAttr(ele, "Version", o.getVersion(), 0);
					}
				} },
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
		return "TaskDeployInfoCollection".equals(rootTag.getTagName()) ? new MetaTaskDeployInfoCollection() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
