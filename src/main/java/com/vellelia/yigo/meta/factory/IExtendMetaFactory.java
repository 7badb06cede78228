package com.vellelia.yigo.meta.factory;

/**
 * A factory of extra metadata kinds that a plug-in registers under a tag (IMetaFactory.putExtendMetaFactory).
 */
public interface IExtendMetaFactory {
}
