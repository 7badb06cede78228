package com.vellelia.yes.bpm.rights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.RightsContext;

/** Workflow permissions from the instance and work item tables and the form's fields. */
class BPMRightsUtilTest {

	@Test
	void instanceStateWorkitemOperatorAndRefusedFields() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getDBManager().execPrepareUpdate("insert into BPM_Instance (OID,ProcessKey,Version,InstanceState) values (?,?,?,?)", 5001L, "P", 1, 3);
			ctx.getDBManager().execPrepareUpdate("insert into WF_Workitem (WorkitemID,OperatorID,WorkitemState) values (?,?,?)", 5101L, 1001L, 2);
			ctx.getDBManager().execPrepareUpdate("insert into WF_Workitem (WorkitemID,OperatorID,WorkitemState) values (?,?,?)", 5102L, 1002L, 3);

			RightsContext rctx = new RightsContext(ctx);
			rctx.setOID(5001L);
			assertEquals(3, BPMRightsUtil.getInstanceState(rctx));
			rctx.setOID(5999L);
			assertEquals(-1, BPMRightsUtil.getInstanceState(rctx));

			// only a pending work item (state 2) has an operator
			assertEquals(Long.valueOf(1001L), BPMRightsUtil.getOperatorID(ctx, 5101L));
			assertEquals(Long.valueOf(-1L), BPMRightsUtil.getOperatorID(ctx, 5102L));

			List<String> refused = BPMRightsUtil.convertRights(rctx, "SampleBill", Arrays.asList("NO", "BillDate"));
			assertTrue(refused.contains("DepartmentID"));
			assertFalse(refused.contains("NO"));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
