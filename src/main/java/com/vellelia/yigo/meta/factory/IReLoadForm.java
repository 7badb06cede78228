package com.vellelia.yigo.meta.factory;

/**
 * Told when the reports of a form are reloaded (found by ServiceLoader).
 */
public interface IReLoadForm {

	void reloadReport(String key) throws Throwable;
}
