package com.vellelia.yes.meta.persist.dom.charging;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.charging.MetaChargingObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Loads a file of root tag MetaChargingObject.TAG_NAME: the key and caption of the root. */
public class MetaChargingObjectLoad extends AbstractLoad<MetaChargingObject> {

	private static final BaseDomAction<MetaChargingObject> ROOT_ACTION = new BaseDomAction<MetaChargingObject>() {
		@Override
		public void load(Document doc, Element ele, MetaChargingObject meta, int runType) {
			meta.setKey(DomHelper.readAttr(ele, "Key", ""));
			meta.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		}

		@Override
		public void save(Document doc, Element ele, MetaChargingObject meta, int runType) {
			DomHelper.writeAttr(ele, "Key", meta.getKey(), "");
			DomHelper.writeAttr(ele, "Caption", meta.getCaption(), "");
		}
	};

	public MetaChargingObjectLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaChargingObject newRootMetaObject(Element rootTag) {
		return MetaChargingObject.TAG_NAME.equals(rootTag.getTagName()) ? new MetaChargingObject() : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected IMetaActionMap getActionMap() {
		return (parentTag, tag) -> MetaChargingObject.TAG_NAME.equals(tag) && parentTag.isEmpty() ? (BaseDomAction) ROOT_ACTION : null;
	}
}
