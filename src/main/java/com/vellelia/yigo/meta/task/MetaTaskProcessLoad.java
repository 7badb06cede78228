/*
 * Reads and writes a TaskProcess file through the DOM action framework. A single static action map
 * binds the TaskProcess tag to a load/save action for the three attributes. newRootMetaObject
 * accepts only that root tag.
 */
package com.vellelia.yigo.meta.task;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads a file of root tag TaskProcess.
 */
public class MetaTaskProcessLoad extends AbstractLoad<MetaTaskProcess> {

	/**
	 * Static and stateless, so every loader instance shares this one map.
	 */
	private static final MetaActionMap ACTIONS = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] {
				{ "TaskProcess", new BaseDomAction<MetaTaskProcess>() {
					@Override
					public void load(Document doc, Element ele, MetaTaskProcess o, int runType) {
						// A missing attribute falls back to "" for text and 0 for Version, which
						// matches the field defaults.
						o.setKey(DomHelper.readAttr(ele, "Key", ""));
						o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
						o.setVersion(DomHelper.readAttr(ele, "Version", 0));
					}

					@Override
					public void save(Document doc, Element ele, MetaTaskProcess o, int runType) {
						// Save passes the same defaults as load, so the two stay symmetric.
						DomHelper.writeAttr(ele, "Key", o.getKey(), "");
						DomHelper.writeAttr(ele, "Caption", o.getCaption(), "");
						DomHelper.writeAttr(ele, "Version", o.getVersion(), 0);
					}
				} },
			};
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			// Null means this map defines no host actions.
			return null;
		}
	};

	public MetaTaskProcessLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaTaskProcess newRootMetaObject(Element rootTag) {
		// Any other root tag gives null, so the file yields no root object.
		return "TaskProcess".equals(rootTag.getTagName()) ? new MetaTaskProcess() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTIONS;
	}
}
