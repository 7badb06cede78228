/*
 * Data map node, built with the same three arguments as the user tasks but arriving as a plain
 * ExecNode.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 数据映射节点。
 */
public class ExecDataMap extends ExecNode {

	public ExecDataMap(VirtualInstance instance, MetaNode nodeModel, NodeFactoryProxy proxy) {
		super(instance, nodeModel);
	}
}
