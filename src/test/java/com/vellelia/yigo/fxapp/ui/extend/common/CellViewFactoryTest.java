/*
 * Checks that the default cell view factory turns one grid cell holding several values into one
 * JavaFX control per value. The test starts the JavaFX toolkit and installs a dictionary cache
 * factory whose proxies answer getShowCaption with their two arguments joined by a colon. It then
 * renders a one-cell grid three times through texts, each time with a different custom string.
 * texts reads the text of every child of the factory's graphic pane, so the order of the values in
 * the cell map decides the order of the expected lists.
 */
package com.vellelia.yigo.fxapp.ui.extend.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.fxapp.GridStandIn;
import com.vellelia.yes.mid.dict.DictCacheProxyFactory;
import com.vellelia.yigo.fxapp.ui.extend.impl.DefaultCellViewFactory;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.dict.IDictCache;
import com.vellelia.yigo.tools.ve.VE;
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
		// assumeTrue ends the test as skipped, not failed, when DISPLAY is unset, before
		// Platform.startup is reached.
		assumeTrue(System.getenv("DISPLAY") != null, "no display for the JavaFX toolkit");
		Platform.startup(() -> {
		});
		// Installed before any rendering, so Dict-style cells get captions without a dictionary
		// store; every other IDictCache method on the proxy answers null.
		DictCacheProxyFactory.setInstance(new DictCacheProxyFactory() {
			@Override
			public IDictCache newProxy(VE ve) {
				return (IDictCache) Proxy.newProxyInstance(IDictCache.class.getClassLoader(), new Class<?>[] { IDictCache.class },
						(p, m, a) -> "getShowCaption".equals(m.getName()) ? a[0] + ":" + a[1] : null);
			}
		});
		// LinkedHashMap keeps insertion order, so the controls come out as 10 and then 20.
		Map<String, Object> cell = new LinkedHashMap<String, Object>();
		cell.put("1", 10L);
		cell.put("2", 20L);
		@SuppressWarnings("unchecked")
		IGrid grid = GridStandIn.create(new VE(null, new Env()), new Map[][] { { cell } });

		assertEquals(List.of("10", "20"), texts(grid, "Style=Label", Label.class));
		assertEquals(List.of("10", "20"), texts(grid, "Style=HyperLink", Hyperlink.class));
		// The caption proxy receives the ItemKey and the value, so ItemKey=Dept with value 10
		// becomes "Dept:10".
		assertEquals(List.of("Dept:10", "Dept:20"), texts(grid, "Style=Dict;ItemKey=Dept", Hyperlink.class));
	}

	/**
	 * The factory is asked for with an empty name and must be the default one. init with the
	 * custom string must come before refreshViews for row 0 and column 0, and getGraphic is read
	 * only after that. A child that is not of the given type makes type.cast throw
	 * ClassCastException.
	 */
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
