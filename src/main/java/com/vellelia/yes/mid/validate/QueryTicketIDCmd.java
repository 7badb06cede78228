/*
 * Creates a login ticket for the requesting temporary client by passing its ID to
 * SessionTicketidRecorder. There are no arguments to parse.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.SessionTicketidRecorder;
import com.vellelia.yigo.mid.base.DefaultContext;

/** A new login ticket for the temporary client (argument tmpclientid); validate level 6 requires it. */
public class QueryTicketIDCmd extends DefaultServiceCmd {

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		// requireTempClientID supplies the ID, and the ticket from createTicketID is returned
		// unchanged.
		return SessionTicketidRecorder.createTicketID(requireTempClientID(context));
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new QueryTicketIDCmd();
	}

	@Override
	public String getCmd() {
		return "QueryTicketID";
	}
}
