/*
 * Execution context for task flow code: database access, the VE, a mid-layer parser, the current
 * task flow instance and a fail flag.
 */
package com.vellelia.yigo.taskflow.context;

import com.vellelia.yigo.mid.base.BaseContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.parser.IEval;
import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.tools.ve.VE;

public interface ITaskFlowContext {

	IDBManager getDBManager() throws Throwable;

	VE getVE();

	ITaskFlow getTaskFlow();

	void setTaskFlow(ITaskFlow instance);

	void setFail();

	boolean isFail();

	IEval<BaseContext> getMidParser();

}
