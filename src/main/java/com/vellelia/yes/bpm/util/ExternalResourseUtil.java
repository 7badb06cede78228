/*
 * Finds the permission a user task sets for the current form.
 */
package com.vellelia.yes.bpm.util;

import com.vellelia.yigo.meta.bpm.process.node.MetaUserTask;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 流程节点上配置的资源。
 */
public class ExternalResourseUtil {

	/** 人工任务为当前表单配置的权限（未指定表单的权限适用于所有表单），没有时为 null */
	public static MetaPerm getPerm(DefaultContext context, MetaUserTask userTask) {
		MetaPerm perm = userTask.getPerm();
		if (perm == null) {
			return null;
		}
		String formKey = perm.getFormKey();
		// A null or empty form key applies to any form; otherwise the match ignores case, so a key
		// of order matches form ORDER.
		if (formKey == null || formKey.isEmpty() || formKey.equalsIgnoreCase(context.getFormKey())) {
			return perm;
		}
		return null;
	}
}
