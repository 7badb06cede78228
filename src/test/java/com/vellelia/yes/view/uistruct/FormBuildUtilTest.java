package com.vellelia.yes.view.uistruct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yes.view.uistruct.calc.CalcAffectItemSet;
import com.vellelia.yes.view.uistruct.calc.CalcItem;
import com.vellelia.yes.view.uistruct.calc.CalcTreeBuilder;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleItem;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.tools.ve.VE;

/** The dependency trees of a form and their JSON. */
public class FormBuildUtilTest {

	private static final String CALC_FORM = "<Form Key='CalcForm' Caption='Calc'>"
			+ "<FormParaCollection><FormPara Key='Rate' Type='1' Formula='Qty*2' Dependency='Qty'/></FormParaCollection>"
			+ "<UICheckRuleCollection><UICheckRule ErrorInfo='too big'>Total&lt;1000</UICheckRule></UICheckRuleCollection>"
			+ "<Body><Block><GridLayoutPanel Key='P' Caption='P'>"
			+ "<NumberEditor Key='Total' Caption='Total' Visible='Qty&gt;0'><DataBinding><DefaultFormulaValue>Price+Qty</DefaultFormulaValue>"
			+ "<CheckRule>Total&gt;0</CheckRule></DataBinding></NumberEditor>"
			+ "<NumberEditor Key='Price' Caption='Price'><DataBinding><DefaultFormulaValue>Qty*10</DefaultFormulaValue></DataBinding></NumberEditor>"
			+ "<NumberEditor Key='Qty' Caption='Qty'><DataBinding DefaultValue='1'/></NumberEditor>"
			+ "</GridLayoutPanel></Block></Body></Form>";

	@Test
	public void buildsTheTreesOfTheShippedBill() throws Throwable {
		VE ve = ViewTestSupport.ve();
		FormDependency dep = new FormDependency();
		FormBuildUtil.buildDependency(ve, ve.getMetaFactory().getMetaForm("SampleBill"), dep);
		// the cells of the detail row are detail items of the grid, at their column
		CalcItem qty = dep.getCellCalcItem("Qty");
		assertEquals("Lines", qty.getSource());
		assertEquals(1, qty.getType());
		assertEquals(1, qty.getPos().getIndex());
		assertEquals(3, dep.getCellCheckItem("Amount").getPos().getIndex());
		assertEquals(2, dep.getColumnVisibleItem("Price").getPos().getIndex());
		// NO's check rule is checked again when NO changes
		assertEquals("NO", ((CheckRuleItem) dep.getCheckRuleTree().getAffect("NO").get(0)).getTarget());
		JSONObject json = dep.toJSON();
		assertEquals("NO!=''", json.getJSONObject("checkRuleTree").getJSONArray("items").getJSONObject(0).getString("content"));
	}

	@Test
	public void ordersCalculationsByTheirReferences() throws Throwable {
		FormDependency dep = new FormDependency();
		FormBuildUtil.buildDependency(ViewTestSupport.ve(), ViewTestSupport.form(CALC_FORM), dep);
		// declared Total, Price, Qty: calculated Qty, Price, Total
		assertEquals(0, dep.getCalcTree().get(0).getOrder());
		assertEquals("Qty", ((CalcItem) dep.getCalcTree().get(0)).getTarget());
		assertEquals("Total", ((CalcItem) dep.getCalcTree().get(2)).getTarget());
		CalcAffectItemSet affect = dep.getCalcTree().getAffect("Qty");
		assertEquals("Price", ((CalcItem) affect.get(0)).getTarget());
		assertEquals("Total", ((CalcItem) affect.get(1)).getTarget());

		JSONObject json = dep.toJSON();
		assertEquals("Total", json.getJSONObject("visibleTree").getJSONObject("affectItems").getJSONArray("Qty")
				.getJSONObject(0).getString("target"));
		assertEquals("too big", json.getJSONObject("checkRuleTree").getJSONArray("globalItems").getJSONObject(0).getString("errorMsg"));
		JSONObject para = json.getJSONObject("paraTree").getJSONArray("affectItems").getJSONObject(0);
		assertEquals("Qty", para.getString("key"));
		assertEquals("Rate", para.getJSONArray("expItems").getJSONObject(0).getString("key"));
	}

	@Test
	public void aCalcCycleIsReported() throws Throwable {
		MetaForm form = ViewTestSupport.form("<Form Key='Cycle' Caption='C'><Body><Block><GridLayoutPanel Key='P' Caption='P'>"
				+ "<NumberEditor Key='A' Caption='A'><DataBinding><DefaultFormulaValue>B+1</DefaultFormulaValue></DataBinding></NumberEditor>"
				+ "<NumberEditor Key='B' Caption='B'><DataBinding><DefaultFormulaValue>A+1</DefaultFormulaValue></DataBinding></NumberEditor>"
				+ "<NumberEditor Key='C' Caption='C'><DataBinding><DefaultFormulaValue>A</DefaultFormulaValue></DataBinding></NumberEditor>"
				+ "</GridLayoutPanel></Block></Body></Form>");
		MetaException e = assertThrows(MetaException.class, () -> new CalcTreeBuilder(form, ViewTestSupport.ve()).build());
		assertEquals(24, e.getCode());
		assertEquals("Circular calculation in form Cycle at A,B.", e.getMessage());
	}

	@Test
	public void aDynamicCellDependsOnItsTypeAndTheFieldsOfItsTypes() throws Throwable {
		MetaForm form = ViewTestSupport.form("<Form Key='DynForm' Caption='D'>"
				+ "<CellTypeTable><GridCell Key='Town' CellType='ComboBox' ItemsDependency='Region'/></CellTypeTable>"
				+ "<Body><Block><Grid Key='G' Caption='G'><GridColumnCollection><GridColumn Key='Value' Caption='V'/></GridColumnCollection>"
				+ "<GridRowCollection><GridRow Key='R'>"
				+ "<GridCell Key='Value' Caption='V' CellType='Dynamic' TypeFormula='Kind' Dependency='Kind'/>"
				+ "</GridRow></GridRowCollection></Grid></Block></Body></Form>");
		form.doPostProcess(0, null); // as the metadata factory does after loading a form
		FormDependency dep = new FormDependency();
		FormBuildUtil.buildDependency(ViewTestSupport.ve(), form, dep);
		JSONObject relations = dep.toJSON().getJSONObject("relationTree");
		assertEquals("Value", relations.getJSONArray("Kind").getString(0));
		assertEquals("Value", relations.getJSONArray("Region").getString(0));
	}
}
