/*
 * Loads a setting file into a MetaSetting only when the root tag is MetaSetting.TAG_NAME, and uses
 * one static action map for it. Listed children such as Session, Login and IOProvider get their
 * own actions, while other children of the root, except IOService, fall back to one shared
 * MetaSimpleSettingAction.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.setting.MetaSetting;

import org.w3c.dom.Element;

/**
 * Loads setting.xml. A child of Setting with no action of its own is a free setting.
 */
public class MetaSettingLoad extends AbstractLoad<MetaSetting> {

	private static final MetaActionMap ACTION_MAP = new MetaActionMap() {
		// This single instance, held by the static map, serves every free setting.
		private final MetaSimpleSettingAction simpleSettingAction = new MetaSimpleSettingAction();

		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] { { "Session", new MetaSessionAction() }, { "Login", new MetaLoginSettingAction() },
					{ "FormSetting", new MetaFormSettingAction() }, { "AttachmentService", new MetaAttachmentServiceAction() },
					{ "BPMSetting", new MetaBPMSettingAction() }, { "IOProvider", new MetaIOProviderAction() } };
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public IMetaAction<AbstractMetaObject> getAction(String parentTag, String tag) {
			// The table lookup runs first, so a listed tag such as Session under the root keeps
			// its own action.
			IMetaAction<AbstractMetaObject> action = super.getAction(parentTag, tag);
			// For example, Foo under the root falls back to the simple action, while IOService
			// under the root, or Foo under Session, stays null.
			if (action == null && MetaSetting.TAG_NAME.equals(parentTag) && !"IOService".equals(tag)) {
				// The cast goes through IMetaAction<?> because Java will not convert between the
				// two generic types directly, which is why the unchecked warning is suppressed.
				action = (IMetaAction<AbstractMetaObject>) (IMetaAction<?>) simpleSettingAction;
			}
			return action;
		}
	};

	public MetaSettingLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaSetting newRootMetaObject(Element rootTag) {
		return MetaSetting.TAG_NAME.equals(rootTag.getTagName()) ? new MetaSetting() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTION_MAP;
	}
}
