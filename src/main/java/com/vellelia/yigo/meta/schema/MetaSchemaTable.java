/*
 * compare decides whether a table's schema counts as changed. It checks the persisted columns
 * position by position, then the indexes by key, and returns true at the first difference.
 */
package com.vellelia.yigo.meta.schema;

import com.vellelia.yigo.meta.dataobject.MetaColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The database shape of one table of a data object: its name, persisted columns and indexes.
 */
public class MetaSchemaTable {
	private String key = null;

	private List<MetaColumn> columns = new ArrayList<MetaColumn>();

	private MetaIndexCollection indexCollection = null;

	public MetaSchemaTable(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public List<MetaColumn> getColumns() {
		return columns;
	}

	public MetaIndexCollection getIndexCollection() {
		return indexCollection;
	}

	public void setIndexCollection(MetaIndexCollection indexCollection) {
		this.indexCollection = indexCollection;
	}

	/** True when this table differs from old (columns, their types and sizes, or indexes). */
	public boolean compare(MetaSchemaTable old) {
		if (old == null || columns.size() != old.columns.size()) {
			return true;
		}
		// Columns are matched by position, so the same columns in another order count as a change.
		// Names are compared ignoring case, so ID and id are equal, while type, length, precision
		// and scale must be equal, nulls included.
		for (int i = 0; i < columns.size(); i++) {
			MetaColumn c = columns.get(i), o = old.columns.get(i);
			if (!c.getBindingDBColumnName().equalsIgnoreCase(o.getBindingDBColumnName())
					|| !Objects.equals(c.getDataType(), o.getDataType()) || !Objects.equals(c.getLength(), o.getLength())
					|| !Objects.equals(c.getPrecision(), o.getPrecision()) || !Objects.equals(c.getScale(), o.getScale())) {
				return true;
			}
		}
		// A null index collection counts as zero indexes. Each index here must then find one with
		// the same key in old, with equal column text and the same unique flag.
		int n = indexCollection == null ? 0 : indexCollection.size(), on = old.indexCollection == null ? 0 : old.indexCollection.size();
		if (n != on) {
			return true;
		}
		for (int i = 0; i < n; i++) {
			MetaIndex idx = indexCollection.get(i), oldIdx = old.indexCollection.get(idx.getKey());
			if (oldIdx == null || !Objects.equals(idx.getColumns(), oldIdx.getColumns()) || idx.isUnique() != oldIdx.isUnique()) {
				return true;
			}
		}
		return false;
	}
}
