/*
 * Base for synchronous tasks, with isAsync fixed to false.
 */
package com.vellelia.yigo.taskflow.task;

public abstract class SyncTask extends AbstractTask {

	@Override
	final public boolean isAsync() {
		return false;
	}
}
