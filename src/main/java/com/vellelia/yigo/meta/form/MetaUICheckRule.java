/*
 * Leaf object under the UICheckRule tag holding three strings: the rule content, the error info
 * and a string ID, each empty until set.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaUICheckRule extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "UICheckRule";

	private String content = "";
	private String errorInfo = "";
	private String stringID = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getStringID() {
		return stringID;
	}

	public void setStringID(String stringID) {
		this.stringID = stringID;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		// Returns an empty MetaUICheckRule, so code that creates objects through newInstance gets
		// this class rather than a base type.
		return new MetaUICheckRule();
	}
}
