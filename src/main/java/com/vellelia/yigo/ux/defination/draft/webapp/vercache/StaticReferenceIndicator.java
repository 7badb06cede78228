/*
 * Holds a URL, the resource locations tied to it and an ordered key-to-value mapping; the static
 * build methods create an instance and fill that mapping from pairs.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.vercache;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public class StaticReferenceIndicator {

	private String url = null;

	private String[] resouceLocations;

	/**
	 * Insertion order is kept, so entries come back in the order build added them.
	 */
	private Map<String, String> referenceMapping = new LinkedHashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String[] getResouceLocations() {
		return resouceLocations;
	}

	public void setResouceLocations(String[] resouceLocations) {
		this.resouceLocations = resouceLocations;
	}

	public Map<String, String> getReferenceMapping() {
		return referenceMapping;
	}

	public void setReferenceMapping(Map<String, String> referenceMapping) {
		this.referenceMapping = referenceMapping;
	}

	@SafeVarargs
	public static StaticReferenceIndicator build(String url, String[] resources, Pair<String, String>... mappings) {
		StaticReferenceIndicator result = new StaticReferenceIndicator();
		result.setUrl(url);
		result.setResouceLocations(resources);
		Map<String, String> refs = result.getReferenceMapping();
		for (int i = 0; i < mappings.length; i++) {
			refs.put(mappings[i].getKey(), mappings[i].getValue());
		}
		return result;

	}

	@SafeVarargs
	public static StaticReferenceIndicator build(String url, String resource, Pair<String, String>... mappings) {
		// Wraps the single resource in a one-element array, so a null resource becomes {null}
		// rather than a null array.
		return build(url, new String[] { resource }, mappings);
	}

}
