/*
 * Loads the shipped solution into a meta factory and installs it as the global env. It then
 * creates and invokes the first start listener named by the solution's enhance, with a null
 * argument, as MidSystemInit does. The icon registry's PresetIcon provider is then expected to
 * list three icons in a fixed order.
 */
package com.vellelia.yes.mid.module;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.mid.start.IStartListener;
import com.vellelia.yigo.mid.util.resource.icon.provider.IconSourceProviderRegistry;

class ModulePluginLoaderTest {

	@Test
	void theStartListenerOfTheShippedSolutionListsThePresetIconsThroughTheRegistry() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		// Replaces any global env left by earlier tests in the same JVM; PlatformTestSupport.start
		// puts its own env back on its next call.
		MidGlobalEnv.setInstance(new MidGlobalEnv(factory, null, 0));
		// as MidSystemInit does with the start listeners of the solution's Enhance
		String impl = factory.getEnhance("").getStartListener().get(0).getImpl();
		((IStartListener) Class.forName(impl).getDeclaredConstructor().newInstance()).invoke(null);

		MetaIconSourceCollection icons = IconSourceProviderRegistry.getProvider("PresetIcon").getIconSourceCollection(null);
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < icons.size(); i++) {
			// Each icon is written as key=source, so one list comparison checks order, keys and
			// sources together.
			keys.add(icons.get(i).getKey() + "=" + icons.get(i).getSource());
		}
		assertEquals(List.of("new=icon/new.png", "save=icon/save.png", "delete=icon/delete.png"), keys);
	}
}
