package com.vellelia.yes.meta.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The cells of the shipped bill's grid row as JSON for the web client, and back. */
public class GridRowJSONTest {

	@Test
	public void gridRowGoesToJSONAndBack() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		MetaForm form = factory.getMetaForm("SampleBill");
		MetaGridRow row = ((MetaGrid) form.componentByKey("Lines")).getRowCollection().get(0);

		JSONObject json = UIJSONHandlerUtil.build(row, new DefaultSerializeContext(new VE(factory, new Env()), form));
		assertEquals("Detail", json.getString("rowType"));
		JSONObject qty = json.getJSONArray("cells").getJSONObject(1);
		assertEquals("Qty", qty.getString("key"));
		assertEquals(ControlType.parse("NumberEditor"), qty.getInt("cellType"));
		assertEquals("SampleBillDtl", qty.getString("tableKey"));

		MetaGridRow back = UIJSONHandlerUtil.unbuild(MetaGridRow.class, json);
		assertEquals(row.size(), back.size());
		assertEquals(row.getRowType(), back.getRowType());
		assertEquals("SampleBillDtl", back.getTableKey());
		assertEquals("Qty", back.get(1).getColumnKey());
		assertEquals(row.get(1).getCellType(), back.get(1).getCellType());
	}

	@Test
	public void dictCellKeepsItsPropertiesThroughJSON() throws Throwable {
		PlatformTestSupport.start(); // the dictionary's JSON reads the global metadata
		MetaForm form = ViewTestSupport.form("<Form Key='F' Caption='F'><Body><Block><Grid Key='G' Caption='G'><GridRowCollection>"
				+ "<GridRow Key='R'><GridCell Key='Dept' Caption='Dept' CellType='Dict' ItemKey='Department'/></GridRow>"
				+ "</GridRowCollection></Grid></Block></Body></Form>");
		MetaGridRow row = ((MetaGrid) form.componentByKey("G")).getRowCollection().get(0);
		JSONObject json = UIJSONHandlerUtil.build(row, new DefaultSerializeContext(ViewTestSupport.ve(), form));
		MetaGridRow back = UIJSONHandlerUtil.unbuild(MetaGridRow.class, json);
		assertEquals("Department", ((MetaDictProperties) back.get(0).getProperties()).getItemKey());
	}
}
