package com.vellelia.yes.view.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.vellelia.stubs.view.CellBehaviorFactoryStandIn;
import com.vellelia.stubs.view.FormStandIn;
import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yes.view.ViewTestSupport;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;

/** Cell input checked and converted by the behaviour of the cell's type. */
public class CellBehaviorFactoryTest {

	private static IForm form;
	private static MetaGrid grid;

	@BeforeAll
	public static void setUp() throws Throwable {
		MetaForm metaForm = ViewTestSupport.form("<Form Key='Cells' Caption='C'><Body><Block><GridLayoutPanel Key='P' Caption='P'>"
				+ "<Grid Key='G' Caption='G'><GridColumnCollection><GridColumn Key='N'/><GridColumn Key='D'/><GridColumn Key='S'/>"
				+ "<GridColumn Key='T'/><GridColumn Key='C'/>"
				+ "</GridColumnCollection><GridRowCollection><GridRow Key='R' RowType='Detail'>"
				+ "<GridCell Key='N' CellType='NumberEditor'/><GridCell Key='D' CellType='DatePicker'/>"
				+ "<GridCell Key='S' CellType='ComboBox'/><GridCell Key='T' CellType='Dict' ItemKey='Operator'/>"
				+ "<GridCell Key='C' CellType='CheckBox'/></GridRow></GridRowCollection></Grid>"
				+ "</GridLayoutPanel></Block></Body></Form>");
		form = new FormStandIn(ViewTestSupport.ve(), metaForm).form;
		grid = (MetaGrid) metaForm.componentByKey("G");
		CellBehaviorFactory.setInstance(new CellBehaviorFactoryStandIn());
	}

	private static IUnitBehavior behavior(int column) {
		MetaGridCell cell = grid.getRowCollection().get(0).get(column);
		return CellBehaviorFactory.getInstance().create(form, cell);
	}

	@Test
	public void convertsNumberDateAndComboInput() throws Throwable {
		IUnitBehavior number = behavior(0);
		IUnitData n = number.newUnitData();
		assertTrue(number.checkAndSet("G", 0, 0, n, "1,234.567"));
		assertEquals(new BigDecimal("1234.57"), n.getValue());
		// no grouping unless the client sets a grouping size
		assertEquals("1234.57", n.getCaption());
		NumberBaseBehavior noSeparator = (NumberBaseBehavior) behavior(0);
		noSeparator.setGroupingSeparator("");
		assertTrue(noSeparator.checkAndSet("G", 0, 0, n, "1234.5"));
		assertEquals("1234.50", n.getCaption(), "an empty grouping separator");

		IUnitBehavior date = behavior(1);
		IUnitData d = date.newUnitData();
		assertTrue(date.checkAndSet("G", 0, 1, d, "2024-03-05 10:20:30"));
		assertEquals("2024-03-05 10:20:30", d.getCaption());
		assertTrue(date.checkAndSet("G", 0, 1, d, "2024/03/06 10:20"));
		assertEquals("2024-03-06 10:20:00", d.getCaption(), "the time of a date in slash form");

		IUnitBehavior combo = behavior(2);
		((ComboBoxBaseBehavior) combo).getHandler().setItems(Arrays.asList(new ComboBoxItem("A", "Open"), new ComboBoxItem("B", "Closed")));
		IUnitData s = combo.newUnitData();
		assertTrue(combo.checkAndSet("G", 0, 2, s, "B"));
		assertEquals("B", s.getValue());
		assertEquals("Closed", s.getCaption());
		// the same value again is no change
		assertFalse(combo.checkAndSet("G", 0, 2, s, "B"));
	}

	@Test
	public void invalidTextIsRefused() {
		assertEquals("1234.5", behavior(0).checkValid("1,234.5"));
		assertNull(behavior(0).checkValid("12a"));
		assertEquals("2024-03-05 10:20:30", behavior(1).checkValid("2024-03-05 10:20:30"));
		assertNull(behavior(1).checkValid("5 March"));
	}

	@Test
	public void aNumberBeyondItsPrecisionIsRefused() throws Throwable {
		NumberBaseBehavior number = (NumberBaseBehavior) behavior(0);
		number.setPrecision(4);
		ViewException e = assertThrows(ViewException.class,
				() -> number.checkAndSet("G", 0, 0, number.newUnitData(), "123.45"));
		assertEquals(54, e.getCode());
		assertEquals("The value exceeds the maximum precision.", e.getMessage());
	}

	@Test
	public void onlyDateDropsTheTime() throws Throwable {
		DateBaseBehavior date = (DateBaseBehavior) behavior(1);
		date.setOnlyDate(true);
		IUnitData d = date.newUnitData();
		date.checkAndSet("G", 0, 1, d, "2024-03-05 10:20:30");
		assertEquals("2024-03-05", d.getCaption());
	}

	@Test
	public void dictionaryInputBecomesItemsOfTheCellsDictionary() throws Throwable {
		DictBaseBehavior dict = (DictBaseBehavior) behavior(3);
		CellBehaviorFactoryStandIn.DictHandler h = (CellBehaviorFactoryStandIn.DictHandler) dict.getDictHandler();
		h.putCaption(12, "Admin");
		h.putCaption(7, "Guest");
		IUnitData t = dict.newUnitData();
		assertTrue(dict.checkAndSet("G", 0, 3, t, "12"));
		assertEquals(new ItemData("Operator", 12L), t.getValue());
		assertEquals("Admin", t.getCaption());
		assertTrue(dict.checkAndSet("G", 0, 3, t, "{\"itemKey\":\"Operator\",\"oid\":7}"));
		assertEquals("Guest", t.getCaption());
		ViewException e = assertThrows(ViewException.class, () -> dict.checkAndSet("G", 0, 3, t, "Admin"));
		assertEquals(113, e.getCode());
		assertEquals("Value Admin cannot be put into a dictionary.", e.getMessage());
		assertEquals(new ItemData("Operator", 7L), t.getValue());

		// several items: repeats dropped; a part that is no OID refuses the whole text
		dict.setAllowMultiSelection(true);
		IUnitData m = dict.newUnitData();
		assertTrue(dict.checkAndSet("G", 0, 3, m, "12,7,12"));
		assertEquals(Arrays.asList(new ItemData("Operator", 12L), new ItemData("Operator", 7L)), m.getValue());
		assertEquals("Admin,Guest", m.getCaption());
		assertThrows(ViewException.class, () -> dict.checkAndSet("G", 0, 3, m, "7,x"));
		assertEquals(2, ((List<?>) m.getValue()).size());
	}

	@Test
	public void checkBoxTakesTrueOrOneAndReadsOtherTextAsUnchecked() throws Throwable {
		IUnitBehavior check = behavior(4);
		IUnitData c = check.newUnitData();
		assertTrue(check.checkAndSet("G", 0, 4, c, "1"));
		assertEquals(Boolean.TRUE, c.getValue());
		assertEquals("true", c.getCaption());
		assertFalse(check.checkAndSet("G", 0, 4, c, "TRUE"));
		assertTrue(check.checkAndSet("G", 0, 4, c, "yes"));
		assertEquals(Boolean.FALSE, c.getValue());
		assertEquals("false", c.getCaption());
	}
}
