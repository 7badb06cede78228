/*
 * Answers the QueryUserInfoByCode service command with the user id and name found for a user code.
 * It returns an empty JSON object when the code is missing or empty, or when no user matches it.
 * dealArguments must run before doCmd, because doCmd reads the code that dealArguments stores.
 */
package com.vellelia.yes.mid.certificate.cmd;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.auth.UserInfoUtil;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;

import org.json.JSONObject;

/** The enabled operator of a code (argument usercode): {userid, name}, empty if none. */
public class QueryUserInfoByCodeCmd extends DefaultServiceCmd {

	/**
	 * Set by dealArguments from the usercode argument; doCmd treats null and empty the same way
	 * and skips the lookup.
	 */
	private String userCode = null;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		userCode = TypeConvertor.toString(args.get("usercode"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		JSONObject result = new JSONObject();
		JSONObject userInfo = userCode == null || userCode.isEmpty() ? null : UserInfoUtil.getUserInfo(context, userCode);
		if (userInfo != null) {
			result.put("userid", userInfo.getLong("userid"));
			result.put("name", userInfo.get("name"));
		}
		return result;
	}

	/**
	 * Each call gets a fresh instance, so a userCode from one call never carries over to the next.
	 */
	public IServiceCmd<DefaultContext> newInstance() {
		return new QueryUserInfoByCodeCmd();
	}

	@Override
	public String getCmd() {
		return "QueryUserInfoByCode";
	}
}
