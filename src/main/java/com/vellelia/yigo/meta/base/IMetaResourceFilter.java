package com.vellelia.yigo.meta.base;

/**
 * Chooses the files a scan takes.
 */
public interface IMetaResourceFilter {

	boolean isAccepted(String fileName);
}
