package com.vellelia.yigo.mid.preference;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 用户偏好的读写者的工厂：偏好存在数据库中(表 SYS_Preference)。
 */
public class PreferenceIOFactory {

	public static PreferenceIO getPreferenceIO(DefaultContext context) {
		return new PreferenceIO();
	}
}
