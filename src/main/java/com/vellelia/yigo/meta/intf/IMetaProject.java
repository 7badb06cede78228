package com.vellelia.yigo.meta.intf;

/**
 * A project of a solution, as the metadata objects that belong to one see it.
 */
public interface IMetaProject {
	String getKey();
}
