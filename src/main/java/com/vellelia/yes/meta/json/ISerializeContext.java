package com.vellelia.yes.meta.json;

/** What a JSON handler may ask while writing metadata for the client: localized captions. */
public interface ISerializeContext {

	/** The caption of data object key in the client's language, or caption. */
	String getDataObjectString(String key, String caption) throws Throwable;

	/** The caption of column columnKey of table tableKey of data object key in the client's language, or caption. */
	String getDataObjectString(String key, String tableKey, String columnKey, String caption) throws Throwable;
}
