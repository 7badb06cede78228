/*
 * Package-private static helpers; both read the context's parameters through
 * TypeConvertor.toString.
 */
package com.vellelia.yes.mid.authority.util;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 权限检查的事务码与活动，取自调用参数TCode、Activity；没有事务码时用当前表单。
 */
class AuthorityParaUtil {

	static String getTCode(DefaultContext context) {
		String tCode = TypeConvertor.toString(context.getPara("TCode"));
		// A null or empty TCode falls back to the form key, so a call without TCode is checked
		// against its form.
		return tCode == null || tCode.isEmpty() ? context.getFormKey() : tCode;
	}

	static String getActivity(DefaultContext context) {
		String activity = TypeConvertor.toString(context.getPara("Activity"));
		return activity == null ? "" : activity;
	}
}
