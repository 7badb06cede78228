package com.vellelia.yigo.fxapp.ui.extend.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.fxapp.GridStandIn;
import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yigo.fxapp.ui.extend.impl.DefaultCellViewFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.view.model.component.grid.IGrid;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.layout.Pane;

/** Needs a display for the JavaFX toolkit (Xvfb with GTK 3: xvfb-run); skipped without one. */
class CellViewFactoryTest {

	@Test
	void aMultiValueCellBecomesOneLabelLinkOrDictionaryCaptionPerValue() throws Throwable {
		assumeTrue(System.getenv("DISPLAY") != null, "no display for the JavaFX toolkit");
		Platform.startup(() -> {
		});
		// two departments, whose captions the platform's dictionary cache reads from the database
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			for (long oid : new long[] { 7101L, 7102L }) {
				ctx.getDBManager().execPrepareUpdate("insert into SYS_Department (OID,SOID,Code,Name,Enable,ParentID) values (?,?,?,?,1,0)",
						oid, oid, "D" + oid, "Dept " + oid);
			}
			ctx.commit();
		} finally {
			ctx.close();
		}
		Map<String, Object> cell = new LinkedHashMap<String, Object>();
		cell.put("1", 7101L);
		cell.put("2", 7102L);
		@SuppressWarnings("unchecked")
		IGrid grid = GridStandIn.create(ctx.getVE(), new Map[][] { { cell } });

		assertEquals(List.of("7101", "7102"), texts(grid, "Style=Label", Label.class));
		assertEquals(List.of("7101", "7102"), texts(grid, "Style=HyperLink", Hyperlink.class));
		assertEquals(List.of("Dept 7101", "Dept 7102"), texts(grid, "Style=Dict;ItemKey=Department", Hyperlink.class));
	}

	static List<String> texts(IGrid grid, String custom, Class<? extends Labeled> type) throws Throwable {
		ICellViewFactory factory = CellViewFactory.getCellViewFactory("");
		assertTrue(factory instanceof DefaultCellViewFactory);
		factory.init(custom);
		factory.refreshViews(grid, 0, 0);
		List<String> texts = new ArrayList<String>();
		for (Node node : ((Pane) factory.getGraphic()).getChildren()) {
			texts.add(type.cast(node).getText());
		}
		return texts;
	}
}
