/*
 * Callback that is handed one GraphNode whose content type is T, through its single process
 * method.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yes.common.directgraph.GraphNode;
import com.vellelia.yes.common.directgraph.IGraphNodeContent;

/**
 * 依赖图排序时处理一个结点影响到的项（挂在结点的扩展数据上）。
 */
public interface IAffectListener<T extends IGraphNodeContent> {
	void process(GraphNode<T> node);
}
