package com.vellelia.yigo.view.model.component.control;

/**
 * 流程图控件展示定义
 */
public class IBPMGraph {

}
