/*
 * Holds the site-wide favicon resource URL; it is null until set.
 */
package com.vellelia.yigo.ux.defination.classic.decorations;

public class DefaultSiteDecoration {

	private String faviconResourceUrl;

	public String getFaviconResourceUrl() {
		return faviconResourceUrl;
	}

	public void setFaviconResourceUrl(String faviconResourceUrl) {
		this.faviconResourceUrl = faviconResourceUrl;
	}
}
