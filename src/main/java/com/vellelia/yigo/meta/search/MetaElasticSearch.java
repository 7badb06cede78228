package com.vellelia.yigo.meta.search;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaElasticSearch extends LeafMetaObject {
	public static final String TAG_NAME = "ElasticSearch";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaElasticSearch();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaElasticSearch();
	}
}
