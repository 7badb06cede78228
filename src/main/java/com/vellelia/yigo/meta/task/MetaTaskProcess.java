/*
 * Holds a task process definition as a key, a caption and an integer version, taken from a
 * TaskProcess root element. MetaTaskProcessLoad fills it, and MetaTaskScanLoad combines key and
 * version into a registry key. clone copies all three values into a new instance.
 */
package com.vellelia.yigo.meta.task;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A version of a task process (root tag TaskProcess).
 */
public class MetaTaskProcess extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "TaskProcess";

	private String key = "";

	private String caption = "";

	/**
	 * Defaults to 0 when unset. Together with key, it makes the Key_V<Version> registry name.
	 */
	private int version = 0;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}


	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Every value is a primitive or a String, so the copy is independent of the original.
		MetaTaskProcess o = new MetaTaskProcess();
		o.setKey(key);
		o.setCaption(caption);
		o.setVersion(version);
		return o;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTaskProcess();
	}
}
