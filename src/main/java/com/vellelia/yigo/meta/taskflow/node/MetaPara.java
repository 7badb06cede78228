package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * An input parameter of a task-flow node: its key, its type (0 Ref, 1 Const, 2 Formula) and its value.
 */
public class MetaPara extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	private static final String[] TYPES = { "Ref", "Const", "Formula" };

	private String key = "";

	private int type = 1;

	private String value = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The type of its name (Ref, Const, Formula); -1 for an unknown name. */
	public static int parseType(String name) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public static String formatType(int type) {
		return type >= 0 && type < TYPES.length ? TYPES[type] : "";
	}

	@Override
	public String getTagName() {
		return "Para";
	}

	@Override
	public AbstractMetaObject clone() {
		MetaPara para = new MetaPara();
		para.setKey(key);
		para.setType(type);
		para.setValue(value);
		return para;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPara();
	}
}
