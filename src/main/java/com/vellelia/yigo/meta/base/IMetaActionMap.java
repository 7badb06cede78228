package com.vellelia.yigo.meta.base;

/**
 * The actions of the tags of one kind of metadata file.
 */
public interface IMetaActionMap {

	/** The action for tag under a node of parentTag, or null. */
	IMetaAction<AbstractMetaObject> getAction(String parentTag, String tag);
}
