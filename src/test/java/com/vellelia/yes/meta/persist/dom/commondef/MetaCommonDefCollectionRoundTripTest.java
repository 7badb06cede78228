package com.vellelia.yes.meta.persist.dom.commondef;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vellelia.yes.meta.persist.dom.AbstractSave;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectActionMap;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectLoad;
import com.vellelia.yes.meta.persist.dom.form.MetaFormActionMap;
import com.vellelia.yes.meta.persist.dom.form.MetaFormLoad;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yigo.common.def.ComboBoxSourceType;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.def.FilterValueType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGantt;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumn;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttTable;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** XML of single objects read and written back. */
public class MetaCommonDefCollectionRoundTripTest {

	/** The document as text, CDATA taken as text, so that two equal trees give the same string. */
	private static String text(Document doc) throws Exception {
		StringWriter out = new StringWriter();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.transform(new DOMSource(doc), new StreamResult(out));
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setCoalescing(true);
		Document coalesced = f.newDocumentBuilder().parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8")));
		out = new StringWriter();
		t.transform(new DOMSource(coalesced), new StreamResult(out));
		return out.toString();
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void commonDefVestCollectionIsWrittenBackEqual() throws Exception {
		String xml = "<CommonDefVestCollection><CommonDef Scope=\"Base\">"
				+ "<OperationCollection><Operation Caption=\"Save\" Key=\"Save\"><Action><![CDATA[SaveData()]]></Action><ExceptionHandler>Confirm('failed')</ExceptionHandler></Operation></OperationCollection>"
				+ "<MacroCollection><Macro Args=\"a\" Key=\"Twice\">a*2</Macro></MacroCollection>"
				+ "</CommonDef></CommonDefVestCollection>";
		MetaCommonDefCollectionLoad load = new MetaCommonDefCollectionLoad(1);
		load.load(parse(xml));
		Document saved = new MetaCommonDefCollectionSave(load.getRootMetaObject()).save();
		assertEquals(text(parse(xml)), text(saved));
	}

	@Test
	public void shippedDataObjectSurvivesSaveAndLoad() throws Exception {
		MetaDataObjectLoad load = new MetaDataObjectLoad(1);
		load.load(new FileMetaResolverFactory(ShippedSolutionTest.solutionPath()).newMetaResolver("/Base/DataObject"), "SampleBill.xml");
		Document saved = save((MetaDataObject) load.getRootMetaObject());
		MetaDataObjectLoad again = new MetaDataObjectLoad(1);
		again.load(saved);
		MetaDataObject dataObject = (MetaDataObject) again.getRootMetaObject();
		assertEquals("SampleBillHead", dataObject.getMainTableKey());
		assertEquals(1, dataObject.getMetaTable("SampleBillDtl").getTableMode());
		assertEquals(DataType.NUMERIC, dataObject.getMetaTable("SampleBillDtl").get("Qty").getDataType().intValue());
		assertEquals(3, dataObject.getMetaTable("SampleBillDtl").get("Qty").getScale().intValue());
		assertEquals(text(saved), text(save(dataObject)));
	}

	private static Document save(MetaDataObject dataObject) throws Exception {
		return save(dataObject, MetaDataObjectActionMap.getInstance());
	}

	private static Document save(AbstractMetaObject meta, IMetaActionMap actionMap) throws Exception {
		return new AbstractSave(meta) {
			@Override
			protected IMetaActionMap getActionMap() {
				return actionMap;
			}
		}.save();
	}

	/** A form read from its XML text, written by the form's action map and read again. */
	private static MetaForm savedAndLoaded(String formXml) throws Exception {
		MetaFormLoad load = new MetaFormLoad(1);
		load.load(save(ViewTestSupport.form(formXml), MetaFormActionMap.getInstance()));
		return load.getRootMetaObject();
	}

	private static final String FILTERS = "<ItemFilterCollection><ItemFilter ItemKey='Employee'><Filter Condition='Dept=?'>"
			+ "<FilterValue Index='1' Type='Field' FieldKey='DeptID'/></Filter></ItemFilter></ItemFilterCollection>";

	@Test
	public void formComponentsSurviveSaveAndLoad() throws Exception {
		MetaForm again = savedAndLoaded("<Form Key='F' Caption='F' FormType='12'><Body><Block><GridLayoutPanel Key='P' Caption='P'>"
				+ "<TextEditor Key='NO' Caption='NO'/><ComboBox Key='Kind' Caption='Kind' SourceType='Formula'><FormulaItems>Macro_Kinds()</FormulaItems></ComboBox>"
				+ "<Dict Key='Emp' Caption='Emp' ItemKey='Employee'>" + FILTERS + "</Dict><Grid Key='G' Caption='G'>"
				+ "<GridColumnCollection><GridColumn Key='Dept' Caption='Dept' ColumnType='Dict'/></GridColumnCollection><GridRowCollection><GridRow Key='R'>"
				+ "<GridCell Key='Dept' Caption='Dept' CellType='Dict' ItemKey='Department'>" + FILTERS + "</GridCell>"
				+ "</GridRow></GridRowCollection></Grid></GridLayoutPanel></Block></Body></Form>");
		assertEquals(12, again.getFormType(), "a form type given as a number");
		assertEquals(0.0f, again.componentByKey("NO").getWeight());
		assertEquals(ControlType.parse("Dict"), ((MetaGrid) again.componentByKey("G")).getColumnCollection().get(0).getColumnType());
		MetaComboBoxProperties combo = (MetaComboBoxProperties) again.componentByKey("Kind").getProperties();
		assertEquals(ComboBoxSourceType.parse("Formula"), combo.getSourceType());
		assertEquals("Macro_Kinds()", combo.getFormulaItems().getContent());
		MetaGridCell cell = again.getAllGridCells().get(0);
		assertEquals(ControlType.parse("Dict"), cell.getCellType());
		assertEquals("Department", ((MetaDictProperties) cell.getProperties()).getItemKey());
		for (MetaComponent dict : new MetaComponent[] { again.componentByKey("Emp"), cell }) {
			MetaFilterValue value = ((MetaDictProperties) dict.getProperties()).getFilters().get(0).get(0).get(0);
			assertEquals("DeptID", value.getFieldKey());
			assertEquals(FilterValueType.parse("Field"), value.getType());
		}
	}

	@Test
	public void ganttTableSurvivesLoadAndSave() throws Exception {
		MetaForm form = savedAndLoaded("<Form Key='F' Caption='F'><Body><Block><Gantt Key='Plan' Caption='Plan'>"
				+ "<GanttTable TableKey='Task'><GanttColumnCollection><GanttColumn Key='Name' ColumnKey='TaskName' ColumnType='TextEditor' Tree='true'/>"
				+ "</GanttColumnCollection><GanttRowSetting><BaseShape Title='TaskName' Time='Start' ShapeID='OID'/><Relationship/></GanttRowSetting>"
				+ "</GanttTable></Gantt></Block></Body></Form>");
		MetaGanttTable table = ((MetaGantt) form.componentByKey("Plan")).getGanttTable();
		assertEquals("Task", table.getTableKey());
		MetaGanttColumn column = table.getColumnCollection().get(0);
		assertEquals("TaskName", column.getColumnKey());
		assertEquals(ControlType.parse("TextEditor"), column.getColumnType());
		assertEquals(true, column.isTree());
		assertEquals("OID", table.getRowSetting().getBaseShape().getShapeId());
		assertEquals("Start", table.getRowSetting().getBaseShape().getTime());
	}
}
