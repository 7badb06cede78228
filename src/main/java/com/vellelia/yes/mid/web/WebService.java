/*
 * Maps the command name DownloadBase64Image to a DownloadBase64ImageCmd through a static prototype
 * table. The table is filled once, when the class loads.
 */
package com.vellelia.yes.mid.web;

import java.util.HashMap;

import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.service.GeneralService;
import com.vellelia.yes.mid.web.cmd.imge.DownloadBase64ImageCmd;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.service.IServiceProvider;

/**
 * The web client's resource commands (service "WebService"): DownloadBase64Image. Registered through the
 * solution's Enhance.xml ext-sys-services.
 */
public class WebService extends GeneralService<DefaultContext> {

	/**
	 * Filled by initPrototype in the static block and shared by all instances; getPrototype only
	 * reads it.
	 */
	private static HashMap<String, IServiceCmd<?>> prototype = new HashMap<String, IServiceCmd<?>>();

	static {
		GeneralService.initPrototype(prototype, new WebService());
	}

	@Override
	public String getServiceName() {
		return "WebService";
	}

	@Override
	protected Object[][] getCmdImplTable() {
		// Each row is a name and the command prototype it selects.
		return new Object[][] { { "DownloadBase64Image", new DownloadBase64ImageCmd() } };
	}

	@Override
	protected IServiceCmd<DefaultContext> getDefaultImpl() {
		// With no default command, getPrototype is the only way to find one.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IServiceCmd<DefaultContext> getPrototype(DefaultContext context, String cmd) {
		// An unknown command name gives null from the HashMap.
		return (IServiceCmd<DefaultContext>) prototype.get(cmd);
	}

	@Override
	public IServiceProvider<DefaultContext> newInstance() {
		return new WebService();
	}
}
