package com.vellelia.yes.view.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.view.FormStandIn;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.FormBuildUtil;
import com.vellelia.yes.view.uistruct.FormDependency;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.base.CellLocation;

/** Formula positions follow the columns of a grid that has expanded. */
public class FormulaUtilTest {

	@Test
	public void positionsFollowExpandedColumns() throws Throwable {
		VE ve = ViewTestSupport.ve();
		MetaForm bill = ve.getMetaFactory().getMetaForm("SampleBill");
		FormStandIn host = new FormStandIn(ve, bill);
		FormDependency dep = host.form.getImplParas().getFormDependency();
		FormBuildUtil.buildDependency(ve, bill, dep);

		// Qty expanded into columns 1..3, the columns after it moved right
		String[] keys = { "Material", "Qty", "Price", "Amount" };
		int[] columns = { 0, 1, 4, 5 };
		for (int i = 0; i < keys.length; i++) {
			host.locations.put(keys[i], new CellLocation("Lines", columns[i], -1));
		}
		CellLocation qty = host.locations.get("Qty");
		qty.setExpand(true);
		qty.addColumn(1);
		qty.addColumn(2);
		qty.addColumn(3);
		FormulaUtil.updateFormulaPos(host.form, FormStandIn.grid("Lines"));

		ExprItemPos pos = dep.getCellCalcItem("Qty").getPos();
		assertTrue(pos.isColumnExpand());
		assertEquals(Arrays.asList(1, 2, 3), pos.getIndexes());
		assertEquals(4, dep.getCellCalcItem("Price").getPos().getIndex());
		assertEquals(5, dep.getCellCheckItem("Amount").getPos().getIndex());
		assertEquals(5, dep.getCellEnableItem("Amount").getPos().getIndex());
		assertEquals(Arrays.asList(1, 2, 3), dep.getColumnVisibleItem("Qty").getPos().getIndexes());

		dep.reset();
		assertFalse(pos.isColumnExpand());
		assertTrue(pos.getIndexes().isEmpty());
	}
}
