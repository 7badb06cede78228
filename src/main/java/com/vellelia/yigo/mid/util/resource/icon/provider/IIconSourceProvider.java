/*
 * Supplies a MetaIconSourceCollection read through a given IMetaFactory; getTag gives the key
 * under which IconSourceProviderRegistry stores the provider.
 */
package com.vellelia.yigo.mid.util.resource.icon.provider;

import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * 图标来源的提供者，以标签区分。
 */
public interface IIconSourceProvider {
	public MetaIconSourceCollection getIconSourceCollection(IMetaFactory metaFactory) throws Throwable;

	public String getTag();
}
