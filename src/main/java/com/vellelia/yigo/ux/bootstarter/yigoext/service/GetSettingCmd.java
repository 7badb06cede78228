/*
 * Service command "GetSetting". dealArguments reads the type argument and sets the mobile flag.
 * doCmd then asks the UX setting provider for the mobile or the classic setting and turns it into
 * a JSONObject by parsing Jackson's JSON text of the setting. newInstance returns a fresh command,
 * so the flag belongs to one call.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext.service;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.impl.DefaultUxFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

/**
 * 取当前用户的 UX 设置：参数 type 为 "mobile" 时是移动端设置，否则是 PC 端（classic）设置。
 */
public class GetSettingCmd extends DefaultServiceCmd {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private boolean mobile = false;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		// The comparison ignores case, so "Mobile" counts; a missing type or any other value
		// selects PC.
		mobile = "mobile".equalsIgnoreCase(TypeConvertor.toString(args.get("type")));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		Object setting = mobile ? DefaultUxFactory.getUxSettingProvider().getMobileUxSetting(context)
				: DefaultUxFactory.getUxSettingProvider().getClassicUxSetting(context);
		return new JSONObject(MAPPER.writeValueAsString(setting));
	}

	@Override
	public IServiceCmd<DefaultContext> newInstance() {
		return new GetSettingCmd();
	}

	@Override
	public String getCmd() {
		return "GetSetting";
	}
}
