/*
 * Exception for task flow failures; each instance carries an error code, such as the three
 * declared here, and reports group code 32792.
 */
package com.vellelia.yigo.taskflow.common.exception;

import com.vellelia.yigo.common.exception.CoreException;

public class TaskFlowError extends CoreException {

	private static final long serialVersionUID = 1L;

	public static final int NO_DEFINE_NODE = 1;

	public static final int NO_DEFINE_NODETYPE = 2;
	
	public static final int TASKID_NOT_EXIST = 3;

	public TaskFlowError(int errorCode, String desc) {
		super(errorCode, desc);
	}

	@Override
	protected int getGroupCode() {
		return 32792;
	}
}
