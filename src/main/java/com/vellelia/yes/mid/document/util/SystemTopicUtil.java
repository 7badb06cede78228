/*
 * Decides, per system field, whether save maintains it, based on the context's IgnoreSystemTopics
 * option.
 */
package com.vellelia.yes.mid.document.util;

import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.Arrays;
import java.util.Collection;

/**
 * 保存时是否自动维护系统字段(CreateTime、BillDate、Creator、Modifier、ModifyTime)：
 * 缺省都维护；调用选项IgnoreSystemTopics(字段名的集合或以逗号分隔的字段名)中列出的不维护。
 */
public class SystemTopicUtil {

	public static boolean check(DefaultContext context, String topic) {
		Object ignore = context.getOption("IgnoreSystemTopics");
		if (ignore instanceof Collection) {
			return !((Collection<?>) ignore).contains(topic);
		}
		if (ignore instanceof String) {
			// Parts are split on commas without trimming, so "Creator, Modifier" does not match
			// Modifier because of the leading space.
			return !Arrays.asList(((String) ignore).split(",")).contains(topic);
		}
		return true;
	}
}
