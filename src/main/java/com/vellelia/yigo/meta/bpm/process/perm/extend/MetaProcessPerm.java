/*
 * Collects the external permissions of one version of one process, named by process key and
 * version number. It holds up to three optional collections: permissions for the initiator,
 * permissions by node key, and permissions that apply at every node. createChildMetaObject fills
 * the field matching an InitiatorPermCollection, NodePermCollection or GlobalPermCollection tag.
 * getChildMetaObjects passes all three to addAll, and clone copies key, version and each
 * collection.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The external permissions of one version of a process: initiator, node and global permissions.
 */
public class MetaProcessPerm extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ProcessPerm";

	/**
	 * Together with version, this names the process version the permissions belong to. The
	 * defaults are the empty string and zero.
	 */
	private String processKey = "";

	private int version = 0;

	/**
	 * Each of the three collections is null until its element is read, and a repeated element
	 * replaces the earlier collection.
	 */
	private MetaInitiatorPermCollection initiatorPermCollection = null;

	private MetaNodePermCollection nodePermCollection = null;

	private MetaGlobalPermCollection globalPermCollection = null;

	public String getProcessKey() {
		return processKey;
	}

	public void setProcessKey(String processKey) {
		this.processKey = processKey;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public MetaInitiatorPermCollection getInitiatorPermCollection() {
		return initiatorPermCollection;
	}

	public void setInitiatorPermCollection(MetaInitiatorPermCollection initiatorPermCollection) {
		this.initiatorPermCollection = initiatorPermCollection;
	}

	public MetaNodePermCollection getNodePermCollection() {
		return nodePermCollection;
	}

	public void setNodePermCollection(MetaNodePermCollection nodePermCollection) {
		this.nodePermCollection = nodePermCollection;
	}

	public MetaGlobalPermCollection getGlobalPermCollection() {
		return globalPermCollection;
	}

	public void setGlobalPermCollection(MetaGlobalPermCollection globalPermCollection) {
		this.globalPermCollection = globalPermCollection;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, initiatorPermCollection, nodePermCollection, globalPermCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("InitiatorPermCollection".equals(tagName)) {
			initiatorPermCollection = new MetaInitiatorPermCollection();
			return initiatorPermCollection;
		} else if ("NodePermCollection".equals(tagName)) {
			nodePermCollection = new MetaNodePermCollection();
			return nodePermCollection;
		} else if ("GlobalPermCollection".equals(tagName)) {
			globalPermCollection = new MetaGlobalPermCollection();
			return globalPermCollection;
		}
		// Any other tag gives null and leaves every field unchanged.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		// Copies key and version directly and each non-null collection through its own clone. Null
		// collections stay null.
		MetaProcessPerm o = new MetaProcessPerm();
		o.setProcessKey(processKey);
		o.setVersion(version);
		o.setInitiatorPermCollection(initiatorPermCollection == null ? null : (MetaInitiatorPermCollection) initiatorPermCollection.clone());
		o.setNodePermCollection(nodePermCollection == null ? null : (MetaNodePermCollection) nodePermCollection.clone());
		o.setGlobalPermCollection(globalPermCollection == null ? null : (MetaGlobalPermCollection) globalPermCollection.clone());
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcessPerm();
	}
}
