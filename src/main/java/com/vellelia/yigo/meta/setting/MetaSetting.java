/*
 * Is the root of setting.xml. Each known child tag becomes one typed field, and any other tag
 * becomes a MetaSimpleSetting keyed by its tag name. createChildMetaObject fills these fields as
 * the loader meets child elements, so a field stays null when its element is absent.
 * getChildMetaObjects returns the typed children first and the free settings after them, in
 * document order. clone copies every child deeply.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The settings of a solution (setting.xml, root Setting): session, login, forms, attachments, document IO,
 * workflow, and free settings by tag (any other child element, see MetaSimpleSetting).
 */
public class MetaSetting extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Setting";

	/**
	 * The six typed children below are null until createChildMetaObject meets their tag, so their
	 * getters can return null.
	 */
	private MetaSession session = null;

	private MetaLoginSetting login = null;

	private MetaFormSetting formSetting = null;

	private MetaAttachmentService attachmentService = null;

	private MetaIOService IOService = null;

	private MetaBPMSetting BPMSetting = null;

	/**
	 * Keyed by tag name. LinkedHashMap keeps document order, and a repeated tag replaces the
	 * earlier entry.
	 */
	private LinkedHashMap<String, MetaSimpleSetting> simpleSettings = new LinkedHashMap<String, MetaSimpleSetting>();

	public MetaSession getSession() {
		return session;
	}

	public MetaLoginSetting getLogin() {
		return login;
	}

	public MetaFormSetting getFormSetting() {
		return formSetting;
	}

	public MetaAttachmentService getAttachmentService() {
		return attachmentService;
	}

	public MetaIOService getIOService() {
		return IOService;
	}

	public MetaBPMSetting getBPMSetting() {
		return BPMSetting;
	}

	/** The free setting of the tag key, or null. */
	public MetaSimpleSetting getSimpleSetting(String key) {
		return simpleSettings.get(key);
	}

	/** Whether messaging is on: &lt;Message Enable="true"/&gt;. */
	public boolean isMessageEnabled() {
		// The lookup is case-sensitive on the tag. "TRUE" and "true" both enable messaging, but a
		// missing Message element or Enable value gives false, because equalsIgnoreCase(null) is
		// false.
		MetaSimpleSetting message = simpleSettings.get("Message");
		return message != null && "true".equalsIgnoreCase(message.get("Enable"));
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, session, login, formSetting, attachmentService, IOService, BPMSetting);
		// Free settings come after the typed children, in the order their tags first appeared.
		list.addAll(simpleSettings.values());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// Each branch assigns and returns a fresh object, so a repeated known tag replaces the
		// earlier one.
		if (MetaSession.TAG_NAME.equals(tagName)) {
			return session = new MetaSession();
		} else if (MetaLoginSetting.TAG_NAME.equals(tagName)) {
			return login = new MetaLoginSetting();
		} else if (MetaFormSetting.TAG_NAME.equals(tagName)) {
			return formSetting = new MetaFormSetting();
		} else if (MetaAttachmentService.TAG_NAME.equals(tagName)) {
			return attachmentService = new MetaAttachmentService();
		} else if (MetaIOService.TAG_NAME.equals(tagName)) {
			return IOService = new MetaIOService();
		} else if (MetaBPMSetting.TAG_NAME.equals(tagName)) {
			return BPMSetting = new MetaBPMSetting();
		}
		// Any tag not matched above lands here, including misspelled known tags, which then become
		// free settings.
		MetaSimpleSetting simpleSetting = new MetaSimpleSetting();
		// The key doubles as the setting's tag name, since getTagName returns key.
		simpleSetting.setKey(tagName);
		simpleSettings.put(tagName, simpleSetting);
		return simpleSetting;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaSetting newObject = new MetaSetting();
		// A null child stays null, and a present child is cloned, so the copy shares no child
		// objects.
		newObject.session = session == null ? null : (MetaSession) session.clone();
		newObject.login = login == null ? null : (MetaLoginSetting) login.clone();
		newObject.formSetting = formSetting == null ? null : (MetaFormSetting) formSetting.clone();
		newObject.attachmentService = attachmentService == null ? null : (MetaAttachmentService) attachmentService.clone();
		newObject.IOService = IOService == null ? null : (MetaIOService) IOService.clone();
		newObject.BPMSetting = BPMSetting == null ? null : (MetaBPMSetting) BPMSetting.clone();
		for (MetaSimpleSetting s : simpleSettings.values()) {
			// Re-keyed by getKey, which createChildMetaObject set to the tag name, so the keys
			// match the original map.
			newObject.simpleSettings.put(s.getKey(), (MetaSimpleSetting) s.clone());
		}
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSetting();
	}
}
