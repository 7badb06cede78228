/*
 * Looks up, through OperatorRightsDBIO and the context's database manager, whether the current
 * user ID is an administrator; a null answer counts as no.
 */
package com.vellelia.yes.mid.auth.cache;

import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.mid.base.DefaultContext;

public class SessionUtil {

	/** Whether the context's operator has an administrator role. */
	public static boolean isAdmin(DefaultContext context) throws Throwable {
		return Boolean.TRUE.equals(new OperatorRightsDBIO().checkIsAdmin(context.getDBManager(), context.getEnv().getUserID()));
	}
}
