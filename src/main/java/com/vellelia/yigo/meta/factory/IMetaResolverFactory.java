package com.vellelia.yigo.meta.factory;

import com.vellelia.yigo.meta.base.IMetaResolver;

/**
 * Storage of a solution: gives the resolvers of its folders.
 */
public interface IMetaResolverFactory {

	String getSolutionPath();

	/** A resolver of the folder subPath of the solution ("" for the solution itself, else starting with the separator). */
	IMetaResolver newMetaResolver(String subPath);

	/** A resolver of a folder given by its absolute path (projects referred by RefPath). */
	IMetaResolver newFileMetaResolver(String absPath);

	char getSeparator();
}
