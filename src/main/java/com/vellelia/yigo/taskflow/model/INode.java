/*
 * Node of a task flow graph: key, type code and successor navigation.
 */
package com.vellelia.yigo.taskflow.model;

import java.util.List;

public interface INode {

	String getKey();
	
	int getType();

	<T extends INode> T sequenceFlow(T node);

	List<INode> getAllPostNodes();

	List<INode> getPostNodes(boolean compensationOnly);
}
