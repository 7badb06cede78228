/*
 * A static registry that hands out the UX setting provider and package provider, each wrapped once
 * and cached. Callers register the raw providers with the setters and pass the listener provider
 * and system parameters to setup. The first get builds the decorated chain under the class lock,
 * and registering a new raw provider clears the cache so the next get rebuilds it. Settings get
 * event support; packages are wrapped first by SafePackageProvider and then by the blacklist
 * filter.
 */
package com.vellelia.yigo.ux.impl;

import com.vellelia.yigo.ux.defination.classic.config.UxSystemParameters;
import com.vellelia.yigo.ux.impl.wrappers.BlackListFilteredUxPackageProvider;
import com.vellelia.yigo.ux.impl.wrappers.EventSupportUxSettingProvider;
import com.vellelia.yigo.ux.impl.wrappers.SafePackageProvider;
import com.vellelia.yigo.ux.intf.providers.IUxEventListenerProvider;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;
import com.vellelia.yigo.ux.intf.providers.IUxSettingProvider;

public class DefaultUxFactory {
	private static IUxEventListenerProvider uxEventLnrProvider;
	private static UxSystemParameters uxSystemParameters;
	
	private static IUxSettingProvider uxSettingProvider;
	private static IUxPackageProvider uxPackageProvider;
	private static IUxSettingProvider finalSettingProvider;
	private static IUxPackageProvider finalPackageProvider;
	
	/**
	 * Call this before the first get: the wrappers capture these values when they are built, and a
	 * later setup does not rebuild cached chains. getUxPackageProvider needs uxSystemParameters to
	 * be non-null, because the blacklist wrapper reads from it in its constructor.
	 */
	public static void setup(IUxEventListenerProvider uxEventLnrProvider, UxSystemParameters uxSystemParameters) {
		DefaultUxFactory.uxEventLnrProvider = uxEventLnrProvider;
		DefaultUxFactory.uxSystemParameters = uxSystemParameters;
	}
	
	public static void setUxSettingProvider(IUxSettingProvider s) {
		uxSettingProvider = s;
		// Clearing the cached chain makes the next getUxSettingProvider wrap the newly set
		// provider.
		synchronized (DefaultUxFactory.class) {
			finalSettingProvider = null;
		}
	}
	
	public static void setUxPackageProvider(IUxPackageProvider p) {
		uxPackageProvider = p;
		synchronized (DefaultUxFactory.class) {
			finalPackageProvider = null;
		}
	}
	
	public static IUxSettingProvider getUxSettingProvider() {
		// The outer check skips the lock once a chain is cached. The inner check stops two threads
		// that both saw null from building two chains.
		if (null == finalSettingProvider) {
			synchronized (DefaultUxFactory.class) {
				if (null == finalSettingProvider) {
					IUxSettingProvider tmp = uxSettingProvider;
					if (null == tmp) {
						// Thrown when no raw provider has been set, or null was set. Nothing is
						// cached, so a later call succeeds once a provider is registered.
						throw new IllegalStateException("Need setup " + IUxSettingProvider.class);
					}

					tmp = new EventSupportUxSettingProvider(tmp, uxEventLnrProvider);
					finalSettingProvider = tmp;
				}
			}
		}
		
		return finalSettingProvider;
	}
	
	public static IUxPackageProvider getUxPackageProvider() {
		if (null == finalPackageProvider) {
			synchronized (DefaultUxFactory.class) {
				if (null == finalPackageProvider) {
					IUxPackageProvider tmp = uxPackageProvider;
					if (null == tmp) {
						throw new IllegalStateException("Need setup " + IUxPackageProvider.class);
					}

					// The order matters: defaults are added on the inside, so the outer blacklist
					// filter can remove the built-in defaults too.
					tmp = new SafePackageProvider(tmp);					
					tmp = new BlackListFilteredUxPackageProvider(tmp, uxSystemParameters);
					
					finalPackageProvider = tmp;
				}
			}
		}
		
		return finalPackageProvider;
	}
}
