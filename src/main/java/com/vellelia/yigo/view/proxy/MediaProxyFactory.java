/*
 * Static holder for the media proxy factory; getInstance returns null until setInstance runs.
 */
package com.vellelia.yigo.view.proxy;

public class MediaProxyFactory {
	private static IMediaProxyFactory instance = null;

	public static void setInstance(IMediaProxyFactory newInstance) {
		instance = newInstance;
	}

	public static IMediaProxyFactory getInstance() {
		return instance;
	}
}
