package com.vellelia.yes.meta.persist.dom.charging;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Loads a file of root tag MetaChargingRuleGroup.TAG_NAME: the key and caption of the root. */
public class MetaChargingRuleGroupLoad extends AbstractLoad<MetaChargingRuleGroup> {

	private static final BaseDomAction<MetaChargingRuleGroup> ROOT_ACTION = new BaseDomAction<MetaChargingRuleGroup>() {
		@Override
		public void load(Document doc, Element ele, MetaChargingRuleGroup meta, int runType) {
			meta.setKey(DomHelper.readAttr(ele, "Key", ""));
			meta.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		}

		@Override
		public void save(Document doc, Element ele, MetaChargingRuleGroup meta, int runType) {
			DomHelper.writeAttr(ele, "Key", meta.getKey(), "");
			DomHelper.writeAttr(ele, "Caption", meta.getCaption(), "");
		}
	};

	public MetaChargingRuleGroupLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaChargingRuleGroup newRootMetaObject(Element rootTag) {
		return MetaChargingRuleGroup.TAG_NAME.equals(rootTag.getTagName()) ? new MetaChargingRuleGroup() : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected IMetaActionMap getActionMap() {
		return (parentTag, tag) -> MetaChargingRuleGroup.TAG_NAME.equals(tag) && parentTag.isEmpty() ? (BaseDomAction) ROOT_ACTION : null;
	}
}
