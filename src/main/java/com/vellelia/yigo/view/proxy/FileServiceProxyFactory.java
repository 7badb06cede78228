/*
 * Static holder for the file service proxy factory, read through getInstance and null until set.
 */
package com.vellelia.yigo.view.proxy;

public class FileServiceProxyFactory {
	public static IFileServiceProxyFactory instace = null;

	public static void setInstance(IFileServiceProxyFactory instace) {
		FileServiceProxyFactory.instace = instace;
	}

	public static IFileServiceProxyFactory getInstance() {
		return instace;
	}
}
