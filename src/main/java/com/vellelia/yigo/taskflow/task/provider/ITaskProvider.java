/*
 * Supplies an Object[][] table, the shape TaskProviderFactory.registerProvider reads.
 */
package com.vellelia.yigo.taskflow.task.provider;

public interface ITaskProvider {
	
	Object[][] getImplTable();
	
}
