/*
 * Single hook that receives a form; FormSite stores and returns one instance of it.
 */
package com.vellelia.yigo.view.model;

/**
 * 模型访问IView接口，为了防止符号冲突我们尽量保持模型数据跟界面分离。 但是有些事情我们只有实时的访问数据。
 * 
 * 
 */
public interface IViewEvalCallback {
	void preTouch(IForm form) throws Throwable;
}
