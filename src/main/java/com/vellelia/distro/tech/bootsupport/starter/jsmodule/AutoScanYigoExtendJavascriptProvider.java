/*
 * Lists the extension scripts for the web client by scanning a location with a Spring resource
 * pattern. The constructor fixes the base location once. Each getJavascripts call scans again and
 * returns the matches ordered by their URL text.
 */
package com.vellelia.distro.tech.bootsupport.starter.jsmodule;

import com.vellelia.distro.tech.bootsupport.starter.api.YigoExtendJavascriptProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * The *.js files under a location (e.g. "classpath:/yigo-ux-extend-js"), its sub-folders included,
 * ordered by their path.
 */
public class AutoScanYigoExtendJavascriptProvider implements YigoExtendJavascriptProvider {
	private final ResourcePatternResolver resolver;
	private final String location;

	public AutoScanYigoExtendJavascriptProvider(ResourcePatternResolver resolver, String location) {
		this.resolver = resolver;
		this.location = location.endsWith("/") ? location.substring(0, location.length() - 1) : location;
	}

	@Override
	public List<Resource> getJavascripts() throws IOException {
		List<Resource> result = new ArrayList<Resource>(Arrays.asList(resolver.getResources(location + "/**/*.js")));
		result.sort(Comparator.comparing(r -> {
			try {
				return r.getURL().toString();
			} catch (IOException e) {
				return r.getDescription();
			}
		}));
		return result;
	}
}
