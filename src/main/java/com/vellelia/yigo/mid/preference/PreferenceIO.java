package com.vellelia.yigo.mid.preference;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.preference.Preference;

import org.json.JSONObject;

/**
 * 当前用户在数据库(表 SYS_Preference，每个用户、偏好、表单一行，Data 为偏好的 JSON)中保存的偏好。
 */
public class PreferenceIO {

	/** @return 当前用户的偏好 prefKey(表单 formKey)，没有保存时为 null */
	public Preference load(String prefKey, String formKey, DefaultContext context) throws Throwable {
		DataTable dt = context.getDBManager().execPrepareQuery(
				"select Data from SYS_Preference where OperatorID=? and PrefKey=? and FormKey=?", context.getUserID(), prefKey, formKey);
		if (dt.size() == 0) {
			return null;
		}
		Preference pref = new Preference();
		pref.fromJSON(new JSONObject(dt.getString(0, 0)));
		return pref;
	}
}
