/*
 * A check rule holding a content string and an errorInfo string, as a leaf object without a key;
 * clone copies both.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaCheckRule extends LeafMetaObject {
	public static final String TAG_NAME = "CheckRule";

	/**
	 * Both strings default to "" rather than null.
	 */
	private String errorInfo = "";
	private String content = "";

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaCheckRule newObject = new MetaCheckRule();
		newObject.setErrorInfo(errorInfo);
		newObject.setContent(content);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCheckRule();
	}
}
