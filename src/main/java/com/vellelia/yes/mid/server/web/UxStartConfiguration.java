/*
 * Wires the UX starter into the server while Spring builds this configuration. The constructor
 * hands DefaultUxFactory three providers: a listener provider, a package provider and a setting
 * provider. It also registers the starter's extension service and formula functions, and sets up
 * StaticUrlVersionProcessor. The listener and package providers read their ObjectProvider beans
 * again on every call, so they see the beans in Spring order. The decoration providers are
 * collected only once, here. The one bean registers StaticUrlRewriteFilter.
 */
package com.vellelia.yes.mid.server.web;

import com.vellelia.distro.tech.bootsupport.starter.YigoBootSupportConfiguration;
import com.vellelia.distro.tech.yigosupport.extension.ExtServiceWrapperProvider;
import com.vellelia.yes.mid.parser.MidFunctionImplMap;
import com.vellelia.yigo.ux.bootstarter.data.SpringUxConfigData;
import com.vellelia.yigo.ux.bootstarter.impl.SpringWebUxSettingProvider;
import com.vellelia.yigo.ux.bootstarter.urlrewrite.StaticUrlRewriteFilter;
import com.vellelia.yigo.ux.bootstarter.yigoext.ExtInvokeServiceRegistry;
import com.vellelia.yigo.ux.bootstarter.yigoext.ExtMidFuncRegistry;
import com.vellelia.yigo.ux.bootstarter.yigoext.mid.UxSettingService;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.draft.webapp.vercache.StaticReferenceIndicator;
import com.vellelia.yigo.ux.defination.draft.webapp.vercache.StaticUrlVersionProcessor;
import com.vellelia.yigo.ux.impl.DefaultUxFactory;
import com.vellelia.yigo.ux.intf.events.IClassicUxSettingEventListener;
import com.vellelia.yigo.ux.intf.events.IMobileUxSettingEventListener;
import com.vellelia.yigo.ux.intf.ext.IClassicDecorationProvider;
import com.vellelia.yigo.ux.intf.providers.IUxEventListenerProvider;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

/**
 * Joins the UX starter (019) to the server: installs the UX setting and package providers of
 * DefaultUxFactory (from the yigoee.tech.bootsupport.ux.* settings and the listener, decoration and
 * package provider beans), registers the starter's extension service and formula functions, sets up
 * the static URL versions from yigo.server.static-references and registers StaticUrlRewriteFilter.
 */
@Configuration
@Import(YigoBootSupportConfiguration.class)
public class UxStartConfiguration {

	/**
	 * Property bound below as a list of StaticReferenceIndicator, one indexed entry per reference,
	 * for example yigo.server.static-references[0].
	 */
	public static final String STATIC_REFERENCES = "yigo.server.static-references";

	public UxStartConfiguration(SpringUxConfigData configData, ResourceLoader resourceLoader, Environment env,
			ObjectProvider<IClassicDecorationProvider> decorations, ObjectProvider<IUxPackageProvider> packages,
			ObjectProvider<IClassicUxSettingEventListener> classicListeners,
			ObjectProvider<IMobileUxSettingEventListener> mobileListeners) {
		// The system parameters of configData go to DefaultUxFactory together with the listener
		// provider.
		DefaultUxFactory.setup(new IUxEventListenerProvider() {
			public List<IClassicUxSettingEventListener> getYigoClassicUxSettingEventListeners() {
				// orderedStream sorts the beans by Spring order each time this is called. With no
				// such bean the result is an empty list, not null.
				return classicListeners.orderedStream().collect(Collectors.toList());
			}

			public List<IMobileUxSettingEventListener> getYigoMobileUxSettingEventListeners() {
				return mobileListeners.orderedStream().collect(Collectors.toList());
			}
		}, configData.getSystemParameters());
		DefaultUxFactory.setUxPackageProvider(new IUxPackageProvider() {
			public List<NavbarPackage> getNavbars() {
				return all(IUxPackageProvider::getNavbars);
			}

			public List<ThemePackage> getThemes() {
				return all(IUxPackageProvider::getThemes);
			}

			public List<NavActionPackage> getNavActions() {
				return all(IUxPackageProvider::getNavActions);
			}

			// Concatenates one part of every package provider in Spring order, keeping duplicates.
			// A provider that returns null for that part is skipped. Example: A gives [n1, n2] and
			// B gives null, so getNavbars returns [n1, n2].
			private <T> List<T> all(Function<IUxPackageProvider, List<T>> part) {
				List<T> result = new ArrayList<T>();
				packages.orderedStream().map(part).filter(l -> l != null).forEach(result::addAll);
				return result;
			}
		});
		// Unlike the listeners and packages above, the decoration providers are read here, once,
		// at construction.
		DefaultUxFactory.setUxSettingProvider(new SpringWebUxSettingProvider(configData, resourceLoader,
				decorations.orderedStream().collect(Collectors.toList())));
		// These three calls register into static, process-wide holders rather than into Spring
		// beans.
		UxSettingService.setSpringCfgUxConfigData(configData);
		ExtServiceWrapperProvider.register(new ExtInvokeServiceRegistry());
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new ExtMidFuncRegistry());

		// A missing property gives an empty list through orElse, so StaticUrlVersionProcessor is
		// still set up.
		List<StaticReferenceIndicator> refs = Binder.get(env)
				.bind(STATIC_REFERENCES, Bindable.listOf(StaticReferenceIndicator.class)).orElse(new ArrayList<>());
		StaticUrlVersionProcessor.setup(location -> {
			// ResourceLoader resolves prefixes such as classpath: and returns a handle without
			// checking that the resource exists. A missing resource only fails when getInputStream
			// is called.
			Resource res = resourceLoader.getResource(location);
			return new StaticUrlVersionProcessor.IResource() {
				public boolean isCacheable() {
					return !res.isFile(); // a plain file may change while the server runs
				}

				public InputStream getInputStream() throws IOException {
					return res.getInputStream();
				}
			};
		}, refs);
	}

	/**
	 * With no URL patterns given, Spring Boot maps this filter to every request path.
	 */
	@Bean
	public FilterRegistrationBean<StaticUrlRewriteFilter> staticUrlRewriteFilter() {
		return new FilterRegistrationBean<StaticUrlRewriteFilter>(new StaticUrlRewriteFilter());
	}
}
