/*
 * Answers per-key enable, visible and operation rights checks, plus whether the form state is
 * ignored.
 */
package com.vellelia.yigo.view.model;

public interface IUIStatusProxy {

	boolean IgnoreFormState();

	boolean hasEnableRights(String key);

	boolean hasVisibleRights(String key);

	boolean hasOptRights(String key);

}
