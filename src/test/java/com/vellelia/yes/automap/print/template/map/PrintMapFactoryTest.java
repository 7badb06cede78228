package com.vellelia.yes.automap.print.template.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.yes.automap.print.template.map.bridge.ReportCell;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yes.automap.print.template.map.bridge.ReportSection;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.meta.form.MetaForm;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The print template of the shipped bill mapped from its head panel and its grid. */
public class PrintMapFactoryTest {

	@Test
	public void headPanelAndGridBecomeReportCells() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		MetaForm form = factory.getMetaForm("SampleBill");

		ReportGrid reportGrid = new ReportGrid();
		PrintMapFactory.createMap(form.componentByKey("Head")).mapSelf(reportGrid);
		List<ReportSection> sections = reportGrid.getSections();
		assertEquals(2, sections.size());

		// the head controls stand at their X/Y in the panel's section and print their field
		ReportCell date = sections.get(0).getRow(0).getCell(3);
		assertEquals("BillDate", date.getKey());
		assertEquals("SampleBillHead", date.getTableKey());
		assertEquals("Field", date.getSourceType());
		assertEquals("DepartmentID", sections.get(0).getRow(1).getCell(1).getFieldKey());

		// the grid's detail row gives a section of its own, one cell a grid cell
		List<ReportCell> cells = sections.get(1).getRow(0).getCells();
		assertEquals(4, cells.size());
		assertEquals("Quantity", cells.get(1).getCaption());
		assertEquals("SampleBillDtl", cells.get(1).getTableKey());
		assertEquals("Qty", cells.get(1).getFieldKey());
	}

	@Test
	public void theCellUnderATwoRowFieldTakesItsRowInTheSpan() throws Throwable {
		// Card (test data): Note at X 0, Y 0, YSpan 2
		ReportGrid reportGrid = new ReportGrid();
		PrintMapFactory.createMap(ShippedSolutionTest.secondSolution().getMetaForm("Card").componentByKey("Head")).mapSelf(reportGrid);
		ReportSection section = reportGrid.getSections().get(0);
		assertEquals(2, section.getRow(0).getCell(0).getMergedRowSpan());
		ReportCell under = section.getRow(1).getCell(0);
		assertTrue(under.isMerged());
		assertEquals(1, under.getMergedRowSpan());
	}
}
