/*
 * Holds one version of a BPM process. While loading, each node tag becomes a node object kept by
 * key in document order, and the two permission tags fill their own fields. After loading,
 * doPostProcess turns each transition's target key into the node object, which getPreNodesById
 * relies on. Lookups by key use the map; lookups by ID scan all nodes.
 */
package com.vellelia.yigo.meta.bpm.process;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPermCollection;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaInitiatorPermCollection;
import com.vellelia.yigo.meta.bpm.process.transition.MetaTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * A version of a BPM process (root tag Process): its nodes, by key and by ID, and its permissions.
 * doPostProcess links every transition to its target node.
 */
public class MetaProcess extends KeyPairMetaObject implements Iterable<MetaNode> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Process";

	private String key = "";

	private String caption = "";

	private int version = 0;

	/**
	 * Keyed by node key in reading order; a second node with the same key replaces the first but
	 * keeps the first's position.
	 */
	private LinkedHashMap<String, MetaNode> nodes = new LinkedHashMap<String, MetaNode>();

	private MetaPermCollection permCollection = null;

	private MetaInitiatorPermCollection initiatorPermCollection = null;

	// assistance node -> its main user task; no node of this model is an assistance node
	private TreeMap<Integer, Integer> assistanceMapByID = new TreeMap<Integer, Integer>();

	private HashMap<String, String> assistanceMapByKey = new HashMap<String, String>();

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

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public MetaNode get(String nodeKey) {
		return nodes.get(nodeKey);
	}

	public MetaNode getNodeByID(int id) {
		// Linear scan; returns the first node in document order whose ID matches, or null when
		// none has that ID.
		for (MetaNode node : nodes.values()) {
			if (node.getID() == id) {
				return node;
			}
		}
		return null;
	}

	/** The IDs of the nodes with a transition to the node of ID id. */
	public ArrayList<Integer> getPreNodesById(int id) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (MetaNode node : nodes.values()) {
			for (MetaTransition transition : node.getTransitionCollection()) {
				// Transitions whose target is not linked yet (doPostProcess links them) are
				// skipped. The break lists a node once even when several of its transitions reach
				// id, e.g. node 3 with two transitions to node 7 gives [3].
				if (transition.getTargetNode() != null && transition.getTargetNode().getID() == id) {
					list.add(node.getID());
					break;
				}
			}
		}
		return list;
	}

	public MetaPermCollection getPermCollection() {
		return permCollection;
	}

	public MetaInitiatorPermCollection getInitiatorPermCollection() {
		return initiatorPermCollection;
	}

	public TreeMap<Integer, Integer> getAssistanceMapByID() {
		return assistanceMapByID;
	}

	public HashMap<String, String> getAssistanceMapByKey() {
		return assistanceMapByKey;
	}

	@Override
	public Iterator<MetaNode> iterator() {
		return nodes.values().iterator();
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		for (MetaNode node : nodes.values()) {
			for (MetaTransition transition : node.getTransitionCollection()) {
				// A target key with no node, e.g. a transition to "Audit9" when no such node
				// exists, stops the whole post-process with LOAD_ERROR naming the process, node
				// and key.
				MetaNode target = nodes.get(transition.getTargetNodeKey());
				if (target == null) {
					throw new MetaException(MetaException.LOAD_ERROR, "Process " + key + ": node " + node.getKey()
							+ " goes to undefined node " + transition.getTargetNodeKey());
				}
				transition.setTargetNode(target);
			}
		}
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Nodes come first, in document order, then the two permission collections.
		list.addAll(nodes.values());
		addAll(list, permCollection, initiatorPermCollection);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// Each permission tag creates a fresh collection, replacing any earlier one, and returns
		// it without reading its attributes here.
		if ("PermCollection".equals(tagName)) {
			permCollection = new MetaPermCollection();
			return permCollection;
		} else if ("InitiatorPermCollection".equals(tagName)) {
			initiatorPermCollection = new MetaInitiatorPermCollection();
			return initiatorPermCollection;
		}
		// newNode gives null for a tag that is no node type, and that null is what this method
		// then returns.
		MetaNode metaNode = MetaNode.newNode(tagName);
		if (metaNode != null) {
			// Attributes must be read before put: the key comes from them and is "" until then, so
			// otherwise every node would land under the empty key and replace the one before.
			metaNode.preProcessMetaObject(env, doc, node, flag, runType);
			nodes.put(metaNode.getKey(), metaNode);
		}
		return metaNode;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcess();
	}
}
