package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

/**
 * The task-flow profiles of a solution by key.
 */
public class MetaTaskFlowList extends MetaGenericProfileList<MetaTaskFlowProfile> {
}
