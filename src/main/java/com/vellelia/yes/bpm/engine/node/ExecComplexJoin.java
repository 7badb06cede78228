/*
 * Complex join node with ExecNode's default behaviour; an ExecUserTask can hold it as its join.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 复杂汇聚。
 */
public class ExecComplexJoin extends ExecNode {

	public ExecComplexJoin(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
