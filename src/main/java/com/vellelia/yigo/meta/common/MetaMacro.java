/*
 * Leaf Macro node with a key, an argument list kept as one raw string, and the formula content;
 * clone copies all three strings.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A macro: a named formula (Args: its parameters separated by ',') that formulas call by key.
 */
public class MetaMacro extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Macro";

	private String key = "";

	/**
	 * Stored as written, for example "a,b"; this class never splits it into separate names.
	 */
	private String args = "";

	/**
	 * The macro body text, which starts empty rather than null.
	 */
	private String content = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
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
		MetaMacro newObject = new MetaMacro();
		newObject.key = key;
		newObject.args = args;
		newObject.content = content;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMacro();
	}
}
