/*
 * Exclusive join node; extending ExecJoin lets it be passed to ExecUserTask.setJoin(ExecJoin)
 * without an overload of its own.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 互斥汇聚；人工任务把它当作汇聚（ExecJoin）挂上。
 */
public class ExecExclusiveJoin extends ExecJoin {

	public ExecExclusiveJoin(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
