package com.vellelia.yes.common.directgraph;

import java.util.ArrayList;

/**
 * The content of a graph node: its key, and the keys of the nodes it depends on.
 */
public interface IGraphNodeContent {
	public Object getKey();

	public ArrayList<Object> getInputKeys();
}
