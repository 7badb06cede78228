/*
 * Constructing this module plugin registers a new PresetIconProvider with the static
 * IconSourceProviderRegistry, so each instance registers one more provider.
 */
package com.vellelia.yigo.mid.iconsource.provider;

import com.vellelia.yes.mid.module.IModulePlugin;
import com.vellelia.yigo.mid.util.resource.icon.provider.IconSourceProviderRegistry;

public class PresetIconProviderRegister implements IModulePlugin {

	public PresetIconProviderRegister() {
		init();
	}

	private void init() {
		IconSourceProviderRegistry.registProvider(new PresetIconProvider());
	}
}
