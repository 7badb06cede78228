/*
 * Builds the tag-to-action table for BPM metadata: each row pairs a tag with an action that copies
 * a few attributes between an element and its metadata object. A single shared instance is created
 * lazily; the base map calls getActionLookupTable once, on the first lookup, and keeps the result,
 * and no parent-specific rows are defined.
 */
package com.vellelia.yes.meta.persist.dom.bpm;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;
import com.vellelia.yigo.meta.bpm.process.perm.MetaEnablePermItem;
import com.vellelia.yigo.meta.bpm.process.perm.MetaOptPermItem;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPermItem;
import com.vellelia.yigo.meta.bpm.process.perm.MetaVisiblePermItem;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaNodePerm;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaProcessPerm;
import com.vellelia.yigo.meta.bpm.process.transition.MetaTransition;
import com.vellelia.yigo.meta.bpm.total.MetaProcessDeployInfo;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Actions of the BPM tags: processes and their nodes, transitions and permissions, process maps, deploy
 * infos and the external permissions.
 */
public class MetaBPMActionMap extends MetaActionMap {

	private static MetaBPMActionMap instance = null;

	/**
	 * Synchronized so that concurrent first callers all receive the same instance rather than each
	 * building its own.
	 */
	public static synchronized MetaBPMActionMap getInstance() {
		if (instance == null) {
			instance = new MetaBPMActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// Rows are collected in a list because the node tags are added in a loop whose count
		// depends on MetaNode.TAGS.
		List<Object[]> rows = new ArrayList<Object[]>();
		// One action object serves every node tag, so every node kind loads the same ID, Key and
		// Caption attributes.
		BaseDomAction<MetaNode> nodeAction = new BaseDomAction<MetaNode>() {
			@Override
			public void load(Document doc, Element ele, MetaNode o, int runType) {
				// A missing ID loads as -1, and save passes the same -1 default, so the two
				// directions match.
				o.setID(DomHelper.readAttr(ele, "ID", -1));
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
				o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaNode o, int runType) {
				DomHelper.writeAttr(ele, "ID", o.getID(), -1);
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
				DomHelper.writeAttr(ele, "Caption", o.getCaption(), "");
			}
		};
		// Null entries in MetaNode.TAGS are skipped so that no row has a null tag; otherwise a
		// null key would go into the base map.
		for (String tag : MetaNode.TAGS) {
			if (tag != null) {
				rows.add(new Object[] { tag, nodeAction });
			}
		}
		// The process row reads Version as an int, defaulting to 0 when it is absent.
		rows.add(new Object[] { MetaProcess.TAG_NAME, new BaseDomAction<MetaProcess>() {
			@Override
			public void load(Document doc, Element ele, MetaProcess o, int runType) {
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
				o.setCaption(DomHelper.readAttr(ele, "Caption", ""));
				o.setVersion(DomHelper.readAttr(ele, "Version", 0));
			}

			@Override
			public void save(Document doc, Element ele, MetaProcess o, int runType) {
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
				DomHelper.writeAttr(ele, "Caption", o.getCaption(), "");
				DomHelper.writeAttr(ele, "Version", o.getVersion(), 0);
			}
		} });
		// Transitions are registered under the literal tag SequenceFlow and carry the key of their
		// target node in TargetNodeKey.
		rows.add(new Object[] { "SequenceFlow", new BaseDomAction<MetaTransition>() {
			@Override
			public void load(Document doc, Element ele, MetaTransition o, int runType) {
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
				o.setTargetNodeKey(DomHelper.readAttr(ele, "TargetNodeKey", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaTransition o, int runType) {
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
				DomHelper.writeAttr(ele, "TargetNodeKey", o.getTargetNodeKey(), "");
			}
		} });
		rows.add(new Object[] { "Perm", new BaseDomAction<MetaPerm>() {
			@Override
			public void load(Document doc, Element ele, MetaPerm o, int runType) {
				o.setFormKey(DomHelper.readAttr(ele, "FormKey", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaPerm o, int runType) {
				DomHelper.writeAttr(ele, "FormKey", o.getFormKey(), "");
			}
		} });
		// One shared action serves the three permission item tags, since each reads only Key.
		BaseDomAction<MetaPermItem> permItemAction = new BaseDomAction<MetaPermItem>() {
			@Override
			public void load(Document doc, Element ele, MetaPermItem o, int runType) {
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaPermItem o, int runType) {
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
			}
		};
		rows.add(new Object[] { MetaOptPermItem.TAG_NAME, permItemAction });
		rows.add(new Object[] { MetaEnablePermItem.TAG_NAME, permItemAction });
		rows.add(new Object[] { MetaVisiblePermItem.TAG_NAME, permItemAction });
		// ProcessPerm and NodePerm use their own attributes, ProcessKey with Version and Key
		// alone, rather than the shared item action.
		rows.add(new Object[] { "ProcessPerm", new BaseDomAction<MetaProcessPerm>() {
			@Override
			public void load(Document doc, Element ele, MetaProcessPerm o, int runType) {
				o.setProcessKey(DomHelper.readAttr(ele, "ProcessKey", ""));
				o.setVersion(DomHelper.readAttr(ele, "Version", 0));
			}

			@Override
			public void save(Document doc, Element ele, MetaProcessPerm o, int runType) {
				DomHelper.writeAttr(ele, "ProcessKey", o.getProcessKey(), "");
				DomHelper.writeAttr(ele, "Version", o.getVersion(), 0);
			}
		} });
		rows.add(new Object[] { "NodePerm", new BaseDomAction<MetaNodePerm>() {
			@Override
			public void load(Document doc, Element ele, MetaNodePerm o, int runType) {
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaNodePerm o, int runType) {
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
			}
		} });
		// Deploy infos reuse the standalone MetaDeployInfoAction instead of an inline action.
		rows.add(new Object[] { MetaProcessDeployInfo.TAG_NAME, new MetaDeployInfoAction() });
		// Process maps store a Key and a ProcessKey, both defaulting to the empty string.
		rows.add(new Object[] { "ProcessMap", new BaseDomAction<MetaProcessMap>() {
			@Override
			public void load(Document doc, Element ele, MetaProcessMap o, int runType) {
				o.setKey(DomHelper.readAttr(ele, "Key", ""));
				o.setProcessKey(DomHelper.readAttr(ele, "ProcessKey", ""));
			}

			@Override
			public void save(Document doc, Element ele, MetaProcessMap o, int runType) {
				DomHelper.writeAttr(ele, "Key", o.getKey(), "");
				DomHelper.writeAttr(ele, "ProcessKey", o.getProcessKey(), "");
			}
		} });
		// toArray with an empty array gives an Object[][] sized to the rows, the shape the base
		// map iterates.
		return rows.toArray(new Object[0][]);
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		// Returning null leaves the parent-specific map empty, so getAction looks up by tag alone.
		return null;
	}
}
