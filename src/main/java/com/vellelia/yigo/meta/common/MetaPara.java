/*
 * Leaf Para node with a key, caption, value and an int type. The static helpers map that type to
 * and from the names Ref, Const and Formula by their index in TYPE_NAMES.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A parameter: key, caption, value, and how the value is meant (type: 0 Ref, 1 Const, 2 Formula).
 */
public class MetaPara extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Para";

	private String key = "";

	private String caption = "";

	private String value = "";

	/**
	 * Defaults to CONST (1); setType stores any int without checking it.
	 */
	private int type = CONST;

	public static final int REF = 0;

	public static final int CONST = 1;

	public static final int FORMULA = 2;

	/**
	 * The index order must match REF, CONST and FORMULA, since both helpers use the index as the
	 * type.
	 */
	private static final String[] TYPE_NAMES = { "Ref", "Const", "Formula" };

	/** The type of a name (Ref, Const, Formula); -1 for another name. */
	public static int parseType(String s) {
		// The comparison is exact and case-sensitive: "Formula" gives 2, while "formula" and null
		// give -1.
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			if (TYPE_NAMES[i].equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public static String formatType(int type) {
		// Values outside 0..2 format as an empty string; for example, formatType(-1) is "".
		return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
	}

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaPara newObject = new MetaPara();
		newObject.key = key;
		newObject.caption = caption;
		newObject.value = value;
		newObject.type = type;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPara();
	}
}
