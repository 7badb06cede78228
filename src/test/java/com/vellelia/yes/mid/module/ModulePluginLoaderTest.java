package com.vellelia.yes.mid.module;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.mid.util.resource.icon.provider.IconSourceProviderRegistry;
import com.vellelia.yigo.mq.creator.MQFactoryCreatorTest;

class ModulePluginLoaderTest {

	@Test
	void startListsTheShippedPresetIconsThroughTheRegistry() throws Throwable {
		// messages off: MQBoot, also a listed plugin, then starts no consumer
		MidGlobalEnv.setInstance(new MidGlobalEnv(MQFactoryCreatorTest.metaFactory("<Setting/>"), null, 0));
		new ModulePluginLoader().invoke(null);
		MetaIconSourceCollection icons = IconSourceProviderRegistry.getProvider("PresetIcon").getIconSourceCollection(null);
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < icons.size(); i++) {
			keys.add(icons.get(i).getKey() + "=" + icons.get(i).getSource());
		}
		assertEquals(List.of("new=icon/new.png", "save=icon/save.png", "delete=icon/delete.png"), keys);
	}
}
