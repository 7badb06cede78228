/*
 * Links a data object, by its key, to the process its documents run through, named by processKey,
 * with an optional permission for the initiator. Loading builds that permission from a Perm child
 * element and returns null for any other tag. getChildMetaObjects hands the permission to addAll,
 * and clone copies both keys and clones the permission.
 */
package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import java.util.LinkedList;

/**
 * Which process (ProcessKey) the documents of a data object (Key) run through, and the permission of their initiator.
 */
public class MetaProcessMap extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ProcessMap";

	private String key = "";

	private String processKey = "";

	/**
	 * Null until a Perm element is read or setPerm is called. A second Perm element replaces the
	 * first.
	 */
	private MetaPerm perm = null;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getProcessKey() {
		return processKey;
	}

	public void setProcessKey(String processKey) {
		this.processKey = processKey;
	}

	public MetaPerm getPerm() {
		return perm;
	}

	public void setPerm(MetaPerm perm) {
		this.perm = perm;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, perm);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("Perm".equals(tagName)) {
			perm = new MetaPerm();
			return perm;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaProcessMap o = new MetaProcessMap();
		o.setKey(key);
		o.setProcessKey(processKey);
		// A missing permission stays null. Otherwise the copy gets a new MetaPerm from
		// MetaPerm.clone.
		o.setPerm(perm == null ? null : (MetaPerm) perm.clone());
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcessMap();
	}
}
