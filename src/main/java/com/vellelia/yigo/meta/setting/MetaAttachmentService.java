/*
 * Keeps the two upload limits as plain fields; clone copies both values into a new instance.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * Attachment upload limits of setting.xml (MaxSize -1: none; AllowedTypes: extensions separated by ;).
 */
public class MetaAttachmentService extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "AttachmentService";
	/**
	 * The field is a boxed Integer, so a setter may store null as well as the -1 default, and a
	 * caller that unboxes it must allow for that.
	 */
	private Integer maxSize = -1;
	/**
	 * The default is an empty string, meaning no extensions are listed.
	 */
	private String allowedTypes = "";

	public Integer getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(Integer maxSize) {
		this.maxSize = maxSize;
	}

	public String getAllowedTypes() {
		return allowedTypes;
	}

	public void setAllowedTypes(String allowedTypes) {
		this.allowedTypes = allowedTypes;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaAttachmentService newObject = new MetaAttachmentService();
		newObject.maxSize = maxSize;
		newObject.allowedTypes = allowedTypes;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaAttachmentService();
	}
}
