/*
 * Holds two flags and two per-form structures. standalone and willShow start false. A
 * FormDependency and a RelationTree are created once in the constructor and have no setters. Every
 * caller of getFormDependency or getRelationTree therefore shares the same instances for the whole
 * life of this object.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yes.view.dependency.RelationTree;
import com.vellelia.yes.view.uistruct.FormDependency;

/**
 * 主要用于存储一些跟前端相关的状态对象，这些状态对象将伴随Form的整个生命周期。
 * 
 * 
 */
public class ImplParas {

	private boolean standalone = false;
	private boolean willShow = false;
	
	private FormDependency formDependency = null;
	private RelationTree relationTree = null;

	public ImplParas(){
		formDependency = new FormDependency();
		relationTree = new RelationTree();
	}
	
	/**
	 * 是否是单机模式
	 * @param standalone
	 */
	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	public boolean isStandalone() {
		return standalone;
	}
	
	/**
	 * 设置窗口将显示
	 * @param willShow
	 */
	public void setWillShow(boolean willShow) {
		this.willShow = willShow;
	}

	public boolean willShow() {
		return willShow;
	}

	public RelationTree getRelationTree() {
		return relationTree;
	}
	
	public FormDependency getFormDependency() {
		return formDependency;
	}

}
