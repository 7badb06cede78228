/*
 * Carries a per-form view evaluation callback and the server time zone, both null until their
 * setters run. IForm.getFormSite exposes it, and IFormBuilder.setFormSite passes one to a builder.
 */
package com.vellelia.yigo.view.model;

import java.util.TimeZone;

public class FormSite {

	private IViewEvalCallback evalCallback = null;

	private TimeZone serverTimeZone = null;

	/**
	 * 设置回调接口
	 * @param evalCallback
	 */
	public void setEvalCallback(IViewEvalCallback evalCallback) {
		this.evalCallback = evalCallback;
	}

	/**
	 * 获取回调接口
	 * @return
	 */
	public IViewEvalCallback getEvalCallback() {
		return evalCallback;
	}

	/**
	 * 设置服务器时区
	 * @param serverTimeZone
	 */
	public void setServerTimeZone(TimeZone serverTimeZone) {
		this.serverTimeZone = serverTimeZone;
	}

	/**
	 * 获取服务器时区
	 * @return
	 */
	public TimeZone getServerTimeZone() {
		return serverTimeZone;
	}
}
