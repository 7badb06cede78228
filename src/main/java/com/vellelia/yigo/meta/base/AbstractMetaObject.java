package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.common.util.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of every metadata object. A loader (an {@link IMetaEnv}) builds the tree: it creates the root, lets
 * each object create the object of a child node through {@link #createChildMetaObject}, and reads the
 * attributes of every node into its object.
 */
public abstract class AbstractMetaObject implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Puts the direct child objects (not the items of a collection) into list; nulls may be added. */
	public abstract void getChildMetaObjects(LinkedList<Object> list);

	public abstract String getTagName();

	/**
	 * Creates (and keeps) the object of the child node of tag tagName, or returns null when the tag is not a
	 * child object of this one.
	 */
	public abstract AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException;

	public abstract AbstractMetaObject clone();

	public abstract AbstractMetaObject newInstance();

	/**
	 * Reads the attributes of node now, before the object is put into its parent (keyed collections need
	 * the key at once). The loader does not read them a second time.
	 */
	public void preProcessMetaObject(IMetaEnv env, Object doc, Object node, Object flag, int runType)
			throws MetaException {
		if (env != null) {
			env.preProcessMetaObject(this, doc, node, flag, runType);
		}
	}

	/** Runs after the whole tree is loaded: links and checks. Nothing to do by default. */
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
	}

	public boolean needPreLoad() {
		return false;
	}

	/** True for objects that an extending form may extend child by child (see the form extend process). */
	public boolean needCheckExtend() {
		return false;
	}

	/**
	 * A copy of the whole tree (by serialization; transient fields are left null). A tree holding a value
	 * that cannot be serialized is copied by clone() instead.
	 */
	public AbstractMetaObject depthClone() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			oos.close();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			AbstractMetaObject copy = (AbstractMetaObject) ois.readObject();
			ois.close();
			return copy;
		} catch (NotSerializableException e) {
			return clone();
		} catch (Exception e) {
			throw new MetaException(MetaException.CLONE_ERROR, "Can not clone " + getTagName() + ": " + e.getMessage());
		}
	}

	public void printDebugInfo(int offset) {
		LogSvr.getInstance().info(getTagName() + "\t" + offset);
	}

	protected void addAll(LinkedList<Object> list, Object... objects) {
		for (Object o : objects) {
			if (o != null) {
				list.add(o);
			}
		}
	}

	/** The comma-separated names of fields (e.g. a Dependency attribute) as a new list; empty for null or "". */
	protected static List<String> splitFields(String fields) {
		return fields == null || fields.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(fields.split(",")));
	}
}
