/*
 * Adds an error message to the shared formula item fields.
 */
package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.view.uistruct.ExprItem;

/**
 * 检查规则项：content 为真时 target 通过检查，否则报 errorMsg。type 0 表头（及表格固定行），1 表格明细行。
 */
public class CheckRuleItem extends ExprItem {
	/**
	 * Starts as an empty string until setErrorMsg is called.
	 */
	private String errorMsg = "";

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
