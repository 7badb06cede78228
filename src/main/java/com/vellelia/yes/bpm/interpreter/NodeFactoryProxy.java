/*
 * Each getProxyNode call returns a new anonymous INode that hands back the captured node and
 * instance, so repeated calls give distinct wrappers.
 */
package com.vellelia.yes.bpm.interpreter;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.engine.node.ExecNode;

/**
 * 为执行节点生成解释器节点。
 */
public class NodeFactoryProxy {

	public INode getProxyNode(final ExecNode node, final VirtualInstance instance) {
		return new INode() {
			@Override
			public ExecNode getExecNode() {
				return node;
			}

			@Override
			public VirtualInstance getInstance() {
				return instance;
			}
		};
	}
}
