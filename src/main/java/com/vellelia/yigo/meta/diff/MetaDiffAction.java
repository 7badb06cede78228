package com.vellelia.yigo.meta.diff;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

import org.w3c.dom.Element;

/**
 * One change of a diff. Add: the child elements become children of the object of key Parent (the diffed
 * object itself when Parent is empty). Modify: the attributes of its child element are set on the object of
 * key Target. Delete: the object of key Target leaves its collection. The element is kept to read the
 * content from.
 */
public class MetaDiffAction extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final int ADD = 0;

	public static final int MODIFY = 1;

	public static final int DELETE = 2;

	private static final String[] TAGS = { "Add", "Modify", "Delete" };

	private int type = ADD;

	private String target = "";

	private String parent = "";

	private transient Element element = null;

	public MetaDiffAction(int type, Element element) {
		this.type = type;
		this.element = element;
	}

	/** The type of an action tag, -1 for another tag. */
	public static int parseType(String tagName) {
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tagName)) {
				return i;
			}
		}
		return -1;
	}

	public int getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Element getElement() {
		return element;
	}

	@Override
	public String getTagName() {
		return TAGS[type];
	}

	/** The content elements are read when the action is applied, not as objects of the diff. */
	@Override
	public AbstractMetaObject clone() {
		MetaDiffAction action = new MetaDiffAction(type, element);
		action.setTarget(target);
		action.setParent(parent);
		return action;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDiffAction(type, null);
	}
}
