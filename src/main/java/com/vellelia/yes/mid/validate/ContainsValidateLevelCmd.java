/*
 * Asks whether the server's settings include one validate level. The level is parsed from the
 * arguments in dealArguments and passed unchanged to ServerSetting in doCmd.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;

/** Whether the server requires the validate level given (argument ValidateLevel). */
public class ContainsValidateLevelCmd extends DefaultServiceCmd {

	/**
	 * The -1 is replaced in dealArguments by the converted ValidateLevel argument.
	 */
	private int validateLevel = -1;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		validateLevel = TypeConvertor.toInteger(args.get("ValidateLevel"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		// The answer comes straight from the ServerSetting singleton.
		return ServerSetting.getInstance().containsValidateLevel(validateLevel);
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new ContainsValidateLevelCmd();
	}

	@Override
	public String getCmd() {
		return "ContainsValidateLevel";
	}
}
