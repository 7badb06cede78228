/*
 * Timer job ending delegations whose end time has passed: it first reads every expired enabled
 * delegation, then for each gives its pending work items back to the delegator and disables it.
 */
package com.vellelia.yes.bpm.timer;

import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 收回到期的委托：BPM_Delegate(OID, SrcOperatorID, EndTime, Enable) 中已过 EndTime 的有效委托失效，
 * 经它转给受托人、尚未处理的工作项（WF_Workitem.DelegateOID，WorkitemState=2）交回委托人。
 */
public class EvictExpiredDelegateJob extends BPMTimerJob {

	public EvictExpiredDelegateJob() {
		super("EvictExpiredDelegate");
	}

	@Override
	protected void run(IDBManager dbManager, Timestamp now) throws Throwable {
		evict(dbManager, now);
	}

	private static void evict(IDBManager dbManager, Timestamp now) throws Throwable {
		// A null EndTime never expires; an EndTime equal to now counts as expired.
		String sql = "select OID, SrcOperatorID from BPM_Delegate where Enable=1 and EndTime is not null and EndTime<=?";
		List<long[]> delegates = new ArrayList<long[]>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbManager.preparedQueryStatement(sql);
			PSArgs args = new PSArgs();
			args.addTimestampArg(now);
			rs = dbManager.executeQuery(stmt, sql, args);
			while (rs.next()) {
				// Column 1 is the delegation OID and column 2 the delegator, kept as index 0 and
				// 1.
				delegates.add(new long[] { rs.getLong(1), rs.getLong(2) });
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		// Updates start only after the result set and statement are closed.
		for (long[] delegate : delegates) {
			// Pending items go back to the delegator with DelegateOID reset to -1; the delegation
			// is disabled only after its items are moved.
			dbManager.execPrepareUpdate("update WF_Workitem set OperatorID=?, DelegateOID=-1 where DelegateOID=? and WorkitemState=2",
					delegate[1], delegate[0]);
			dbManager.execPrepareUpdate("update BPM_Delegate set Enable=0 where OID=?", delegate[0]);
		}
	}
}
