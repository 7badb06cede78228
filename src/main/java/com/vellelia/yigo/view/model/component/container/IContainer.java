/*
 * Declares a container of panes that supports adding, removing and activating panes, updating
 * captions, an optional custom view, a lookup of forms that already exist, and a merge-operation
 * flag. Each pane is an IContainerPane, and the container reports the IWindow it belongs to.
 */
package com.vellelia.yigo.view.model.component.container;

import com.vellelia.yigo.view.model.base.IComponent;

public interface IContainer {

	/**
	 * 添加页签
	 */
	public void addPane(IContainerPane pane, IContainerPane iThisPanel, int position);

	/*
	 * 删除页签
	 */
	public void removePane(IContainerPane destPane, IContainerPane activePane);

	/**
	 * 获取当前激活的Panel
	 */
	public IContainerPane getActivePane();

	/*
	 * 获取对应的Window
	 */
	public IWindow getWindow();

	/*
	 * 设置自定义视图
	 */
	public void setCustomView(IComponent iComponent, String id);

	/*
	 * 设置页签的标题
	 */
	public void setFormCaption(IContainerPane catchPane, String formCaption);

	/*
	 * 获取自定义视图
	 */
	public IComponent getCustomView();

	/*
	 * 判断当前名称的单据是否存在
	 */
	public boolean checkExists(String uuid, String formKey, boolean needActivate);

	/*
	 * 把当前对象转为节点
	 */
	public Object toNode();

	/**
	 * 设置是否是合并操作
	 */
	public void setMergeOperation(boolean isMergeOperation);
	
	/**
	 * 是否是合并操作
	 */
	public boolean isMergeOperation();
}
