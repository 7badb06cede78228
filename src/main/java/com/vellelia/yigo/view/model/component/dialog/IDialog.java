package com.vellelia.yigo.view.model.component.dialog;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.common.MetaBaseScript;

/**
 * UI统一提供的对话框接口
 * 
 *
 */
public interface IDialog {
	/**
	 * 设置对话框的Message
	 * 
	 * @param message
	 */
	public void setMessage(String message);

	/**
	 * 设置对话框的Title
	 * 
	 * @param title
	 */
	public void setTitle(String title);

	/**
	 * 设置对话框的类型
	 * 
	 * @param dialogType
	 */
	public void setType(int dialogType);

	/**
	 * 注册回调函数
	 * 
	 * @param option
	 * @param callback
	 */
	public void regEventCallback(int option, Callback<Integer, Boolean> callback);
	
	/**
	 * 注册异常处理脚本
	 * 
	 * @param busScript
	 */
	public void regExceptionHandler(MetaBaseScript busScript);

	/**
	 * 创建对话框
	 */
	public void build();
 
	/**
	 * 显示弹框
	 */
	public void show();
}
