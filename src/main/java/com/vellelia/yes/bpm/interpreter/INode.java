/*
 * Interface through which the interpreter reaches an execution node and the instance that owns it.
 */
package com.vellelia.yes.bpm.interpreter;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.engine.node.ExecNode;

/**
 * 解释器看到的流程节点：执行节点和它所在的流程实例。
 */
public interface INode {

	public ExecNode getExecNode();

	public VirtualInstance getInstance();
}
