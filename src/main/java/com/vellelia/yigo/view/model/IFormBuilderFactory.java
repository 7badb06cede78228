/*
 * Creates IFormBuilder instances; FormBuilderFactory holds the shared factory.
 */
package com.vellelia.yigo.view.model;

public interface IFormBuilderFactory {
	public IFormBuilder newBuilder();
}
