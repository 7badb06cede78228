/*
 * Inline process node; it adds nothing to ExecNode and takes only the instance and definition.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 内嵌流程。
 */
public class ExecInline extends ExecNode {

	public ExecInline(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
